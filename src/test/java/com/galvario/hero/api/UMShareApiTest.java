/*
 * Checks the share bridge. openShare starts UMShareActivity, which signs in when the platform
 * needs it, posts through the shared controller and sends one JSON result with Uid, TargetPlatform
 * and Result to the set receiver and method. Platform bytes are bits: 1 SINA_WEIBO, 2
 * TENCENT_WEIBO, 4 WECHAT_SESSION and 8 WECHAT_TIMELINE. initApi with 15 enables all four. Posts
 * are logged as direct when autoShare is true and as edited when it is false.
 */
package com.galvario.hero.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UMShareApiTest {
	private UnityPlayerActivity player;

	@Before
	public void startPlayer() {
		player = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		UnityPlayer.messages.clear();
		UMShareApi.messageReceiver = "Share";
		UMShareApi.functionName = "OnShareResult";
		UMShareApi.initApi((byte) 15, "umkey", "wx123");
		// The controller is static and kept across tests, so its post log is cleared.
		UMShareApi.mController.posts.clear();
	}

	/** Opens a share as the game does and runs the activity that it starts, or gives null. */
	private UMShareActivity share(int platform, String clickUrl, boolean autoShare) {
		UMShareApi.openShare("42", (byte) platform, "Hello", "http://img/1.png", clickUrl, autoShare);
		Intent started = shadowOf(player).getNextStartedActivity();
		// Null when openShare started no activity; the activity is created but not resumed.
		return started == null ? null : Robolectric.buildActivity(UMShareActivity.class, started).create().get();
	}

	/** Gives the sign-in screen's result to the activity, as Android does. */
	private static void signIn(UMShareActivity activity, int resultCode) {
		Intent sso = shadowOf(activity).getNextStartedActivityForResult().intent;
		// Feeds the sign-in screen's result back, which decides whether the share goes on or
		// stops.
		shadowOf(activity).receiveResult(sso, resultCode, new Intent());
	}

	private static void assertResult(String platform, int result) {
		assertEquals(1, UnityPlayer.messages.size());
		String[] m = UnityPlayer.messages.remove(0);
		assertEquals("Share", m[0]);
		assertEquals("OnShareResult", m[1]);
		assertEquals("{\"Uid\":\"42\",\"TargetPlatform\":\"" + platform + "\",\"Result\":" + result + "}", m[2]);
	}

	@Test
	public void weiboSharesAfterSigningInAndThenWithout() {
		UMShareActivity activity = share(1, null, true);
		// Nothing is sent until sign-in finishes.
		assertTrue(UnityPlayer.messages.isEmpty());
		signIn(activity, Activity.RESULT_OK);
		assertResult("SINA_WEIBO", 1);
		assertTrue(activity.isFinishing());

		// The second Weibo share needs no sign-in, since the first one succeeded.
		share(1, null, false);
		assertResult("SINA_WEIBO", 1);
		assertEquals("[direct SINA: Hello http://img/1.png, edited SINA: Hello http://img/1.png]", UMShareApi.mController.posts.toString());
	}

	@Test
	public void cancelledSignInSharesNothing() {
		signIn(share(2, null, true), Activity.RESULT_CANCELED);
		assertResult("TENCENT_WEIBO", 0);
		assertTrue(UMShareApi.mController.posts.isEmpty());
	}

	@Test
	public void wechatSharesWithoutSignIn() {
		share(4, "http://game", false);
		assertResult("WECHAT_SESSION", 1);
		share(8, "http://game", true);
		assertResult("WECHAT_TIMELINE", 1);
		assertEquals("[edited WEIXIN: Hello http://img/1.png, direct WEIXIN_CIRCLE: Hello http://img/1.png]", UMShareApi.mController.posts.toString());

		// a later share with only an image carries none of the earlier text
		UMShareApi.openShare("42", (byte) 4, "", "http://img/2.png", "http://game", true);
		Robolectric.buildActivity(UMShareActivity.class, shadowOf(player).getNextStartedActivity()).create();
		assertResult("WECHAT_SESSION", 1);
		// Empty text leaves an empty slot before the image, hence the two spaces, and none of the
		// earlier Hello.
		assertEquals("direct WEIXIN:  http://img/2.png", UMShareApi.mController.posts.get(2));
	}

	@Test
	public void sharesThatCantBeMadeEndWithoutCallback() {
		UMShareApi.openShare("42", (byte) 4, " ", null, "http://game", true);
		// Blank text and no image start nothing.
		assertNull(shadowOf(player).getNextStartedActivity());

		// Each of these starts the activity, which finishes at once with no result: WeChat with an
		// empty click url, byte 5 naming two platforms, and WeChat after initApi enabled only
		// Weibo.
		assertTrue(share(4, "", true).isFinishing());
		assertTrue(share(5, "http://game", true).isFinishing());
		UMShareApi.initApi((byte) 1, "umkey", "wx123");
		assertTrue(share(4, "http://game", true).isFinishing());
		assertTrue(UnityPlayer.messages.isEmpty());
		assertTrue(UMShareApi.mController.posts.isEmpty());
	}

	@Test
	public void initWithNoPlatformChangesNothing() {
		Object service = UMShareApi.mController;
		UMShareApi.initApi((byte) 0, "other", "wx999");
		// A zero mask is ignored: the mask, WeChat id and controller all stay from the earlier
		// init.
		assertEquals(15, UMShareApi.platformsInited);
		assertEquals("wx123", UMShareApi.wechatId);
		assertSame(service, UMShareApi.mController);
	}
}
