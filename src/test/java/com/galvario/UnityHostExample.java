/*
 * Runs the plug-ins in the order a game would, all against one player activity under Robolectric.
 * The order is UC init and login, then push init, then share setup and one share, then a confirm
 * dialog. It asserts nothing; it only shows the calls and the order they need.
 */
package com.galvario;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import cn.uc.gamesdk.unity3d.UCGameSdk;

import com.galvario.baidu.pushnotification.BaiduPushNotificationApi;
import com.galvario.hero.api.UMShareActivity;
import com.galvario.hero.api.UMShareApi;
import com.galvario.utils.AndroidUtils;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Plays the engine's part: starts the player, then calls each plug-in as a game script would. The
 * player stand-in prints each message that the game receives.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	@Test
	public void play() {
		UnityPlayerActivity player = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

		UCGameSdk.initSDK(true, 10, 20, 30, "Server 1", true, true);
		UCGameSdk.login(false, null);

		BaiduPushNotificationApi.initSdk("push-api-key");
		// Push answers come by broadcast, so the main looper must run before they reach the game.
		shadowOf(Looper.getMainLooper()).idle();

		// Receiver and method names are set before initApi so that share results have somewhere to
		// go.
		UMShareApi.messageReceiver = "ShareHandler";
		UMShareApi.functionName = "OnShareResult";
		UMShareApi.initApi((byte) 4, "umeng-key", "wx-app-id");
		UMShareApi.openShare("42", (byte) 4, "I reached level 10", null, "http://example.com/hero", true);
		// Android would start the share activity that openShare asks for.
		Robolectric.buildActivity(UMShareActivity.class, shadowOf(player).getNextStartedActivity()).create();

		AndroidUtils.showDialog("Quit", "Leave the game?", "Yes", "No");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the looper again so the button's message reaches the game, as the dialog test also
		// does before reading it.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
