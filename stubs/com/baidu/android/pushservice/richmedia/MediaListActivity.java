/* Stand-in for the Baidu push SDK, which no registry serves: only what the push bridge calls. */
package com.baidu.android.pushservice.richmedia;

import android.app.Activity;

/** The SDK's list of rich media messages: empty here. */
public class MediaListActivity extends Activity {
}
