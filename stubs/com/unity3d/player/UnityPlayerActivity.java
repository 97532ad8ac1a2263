/*
 * Stand-in for the Unity engine's player activity: the launcher, which makes itself the current
 * activity as the engine does. A game build brings the real one.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unity's own activity creates its player view here and shows it; this stub only sets the
		// current activity, so no engine view ever appears.
		UnityPlayer.currentActivity = this;
	}
}
