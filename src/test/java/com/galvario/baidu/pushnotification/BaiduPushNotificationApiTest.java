/*
 * Checks the push bridge end to end. Each call goes to the push service, whose answer comes back
 * as a broadcast to BaiduPushMessageReceiver and then as one message to the named game object.
 * Messages are key#|#value pairs joined with #|#, in the receiver's insertion order. received runs
 * the main looper so that pending broadcasts are delivered, then checks and removes the single
 * message.
 */
package com.galvario.baidu.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.baidu.android.pushservice.richmedia.MediaListActivity;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaiduPushNotificationApiTest {
	private UnityPlayerActivity player;

	@Before
	public void startPlayer() {
		player = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		UnityPlayer.messages.clear();
		// The receiving object's name is static, so it is reset after any test that renames it.
		BaiduPushNotificationApi.setReceiveGameobject("_baiduPushNotification");
	}

	/** Delivers the broadcasts sent so far and gives the one message that the game received. */
	private static String received(String method) {
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, UnityPlayer.messages.size());
		String[] m = UnityPlayer.messages.remove(0);
		assertEquals("_baiduPushNotification " + method, m[0] + " " + m[1]);
		return m[2];
	}

	private static void push(String message) {
		// Setting the package limits the broadcast to this app's receiver; the extras message and
		// custom_content become the OnMessage fields.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE)
				.setPackage("com.galvario.hero").putExtra("message", message).putExtra("custom_content", "{}"));
	}

	@Test
	public void initSdkReportsTheBinding() {
		BaiduPushNotificationApi.initSdk("api-key");
		String bind = received("OnBind");
		// The appId the test expects is the key's hashCode with the sign bit cleared, so it is
		// never negative.
		assertTrue(bind, bind.startsWith("errorCode#|#0#|#appId#|#" + ("api-key".hashCode() & 0x7fffffff) + "#|#userId#|#"));
		assertTrue(bind, bind.contains("#|#channelId#|#"));
		assertTrue(PushManager.lbsEnabled);
	}

	@Test
	public void tagsAreSetDeletedAndListed() {
		BaiduPushNotificationApi.initSdk("tags-key");
		received("OnBind");
		// Every comma splits and nothing is trimmed, so the last tag is empty and fails.
		BaiduPushNotificationApi.setTags("a, b,");
		// The failed empty tag makes the code 10003, and failTags shows as empty text.
		assertEquals("errorCode#|#10003#|#successTags#|#a, b#|#failTags#|#", received("OnSetTags"));
		BaiduPushNotificationApi.deleteTags(" b,c");
		// The spaced b was set, so it deletes; c never was, so it fails.
		assertEquals("errorCode#|#10003#|#successTags#|# b#|#failTags#|#c", received("OnDelTags"));
		BaiduPushNotificationApi.listTags();
		// Only a remains after the delete.
		assertEquals("errorCode#|#0#|#tags#|#a", received("OnListTags"));
		// Empty text gives no list at all, so nothing fails.
		BaiduPushNotificationApi.setTags("");
		assertEquals("errorCode#|#0#|#successTags#|##|#failTags#|#", received("OnSetTags"));
	}

	@Test
	public void pushedMessageReachesTheRenamedObject() {
		BaiduPushNotificationApi.setReceiveGameobject("Push");
		push("hello");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Push OnMessage message#|#hello#|#customContent#|#{}", String.join(" ", UnityPlayer.messages.get(0)));
	}

	@Test
	public void messageBeforeTheEngineLoadsIsRetried() throws Exception {
		// A null current activity means the engine has not loaded yet; the message is held, not
		// dropped.
		UnityPlayer.currentActivity = null;
		push("early");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(UnityPlayer.messages.isEmpty());
		UnityPlayer.currentActivity = player;
		// Waits up to 50 × 100 ms = 5 s, since the retry is not driven by the looper idle above.
		for (int i = 0; i < 50 && UnityPlayer.messages.isEmpty(); i++) {
			Thread.sleep(100);
		}
		assertEquals("message#|#early#|#customContent#|#{}", received("OnMessage"));
	}

	@Test
	public void richMediaListOpens() {
		BaiduPushNotificationApi.openRichMediaList();
		Intent started = shadowOf(player).getNextStartedActivity();
		assertEquals(MediaListActivity.class.getName(), started.getComponent().getClassName());
		// Resolving proves the manifest declares the activity, not just that an intent was sent.
		assertNotNull(player.getPackageManager().resolveActivity(started, 0));
	}
}
