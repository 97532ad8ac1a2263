/*
 * Checks the Android helper bridge under Robolectric. It covers local notifications scheduled
 * through AlarmManager and stored in the androidUtils preferences, shown notifications, dialogs
 * whose buttons message the game object, and a progress dialog. It also covers the intents to
 * launch, open and install, the restart, and bundle info from the manifest. Each test starts a
 * fresh player activity and clears the game's messages. The helpers schedule a fixed set of three
 * notifications and run the main looper, where alarms, broadcasts and dialog messages are handled.
 */
package com.galvario.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidUtilsTest {
	/**
	 * Gives the install test a real file path to hand to the installer intent.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private UnityPlayerActivity player;
	private ShadowAlarmManager alarms;
	private NotificationManager notifications;

	@Before
	public void startPlayer() {
		player = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		UnityPlayer.messages.clear();
		AndroidUtils.setReceiveGameobject("_androidutil_");
		// The shadow lists scheduled alarms and can fire them on demand.
		alarms = shadowOf((AlarmManager) player.getSystemService(Context.ALARM_SERVICE));
		notifications = (NotificationManager) player.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private List<ScheduledAlarm> schedule(int... seconds) {
		// Titles, contents and delays go by index, so the three arrays must match in length.
		AndroidUtils.setLocalNotification(new Object[] {"Title", "Second", "Third"}, new Object[] {"Content", "Two", "Three"}, seconds);
		return alarms.getScheduledAlarms();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void localNotificationFiresWithItsText() {
		long now = System.currentTimeMillis();
		ScheduledAlarm first = schedule(60, 120, 180).get(0);
		// 60 s ahead means now plus 60000 ms, with 1 s allowed for the time spent scheduling.
		assertEquals(now + 60000, first.triggerAtTime, 1000);
		alarms.fireAlarm(first);
		// Firing the alarm only queues the broadcast; the notification appears after the looper
		// runs.
		idle();
		Notification shown = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("Title", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Content", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void bootRegistersStoredAlarmsAgainAndDropsExpiredOnes() {
		// Cancelling every alarm acts like a reboot, which clears alarms but keeps the
		// preferences.
		for (ScheduledAlarm lost : schedule(60, -60, 120)) {
			player.getSystemService(AlarmManager.class).cancel(lost.operation);
		}
		player.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		// Of 60, -60 and 120, the -60 one is already past, so only two alarms come back.
		assertEquals(2, alarms.getScheduledAlarms().size());
		// Stored keys are numbered from 1; the past one, number 2, is deleted from the preferences
		// too.
		assertEquals("[myNotification.1, myNotification.3]", player.getSharedPreferences("androidUtils", 0).getAll().keySet().stream()
				.filter(k -> k.startsWith("myNotification.")).sorted().toList().toString());
	}

	@Test
	public void clearCancelsOneAlarmOrAll() {
		schedule(60, 120, 180);
		// Clears number 2 only, leaving alarms 1 and 3.
		AndroidUtils.clearLocalNotification(2, null);
		assertEquals(2, alarms.getScheduledAlarms().size());
		AndroidUtils.registerLocalNotification(null);
		// Registering again doesn't bring back the cleared alarm, since its stored entry is gone
		// too.
		assertEquals(2, alarms.getScheduledAlarms().size());
		// -1 clears every alarm.
		AndroidUtils.clearLocalNotification(-1, null);
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		AndroidUtils.registerLocalNotification(null);
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void mismatchedArraysScheduleNothing() {
		// One title and one content against two delays schedule nothing at all.
		AndroidUtils.setLocalNotification(new Object[] {"Title"}, new Object[] {"Content"}, new int[] {60, 120});
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void notificationShowsUntilAllAreCancelled() {
		AndroidUtils.setNotification("Name", "Title", "Content", null);
		assertEquals(1, shadowOf(notifications).size());
		AndroidUtils.cancelAllNotification(null);
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void dialogButtonsMessageTheGame() {
		AndroidUtils.setReceiveGameobject("Utils");
		AndroidUtils.showDialog("Quit", "Leave the game?", "Yes", "No");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AndroidUtils.showDialog("Quit", "Leave the game?", "Yes", "No");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// Button messages carry empty text, so joining the three parts ends in a space.
		assertEquals("Utils OnConfirmButtonClick ", String.join(" ", UnityPlayer.messages.get(0)));
		assertEquals("Utils OnCancelButtonClick ", String.join(" ", UnityPlayer.messages.get(1)));

		AndroidUtils.showDialog("Notice", "Saved", "OK", "");
		// An empty cancel label hides the negative button.
		assertEquals(View.GONE, ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
	}

	@Test
	public void progressDialogShowsUntilCancelled() throws Exception {
		AndroidUtils.showProgressDialog("Loading", "Please wait");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		AndroidUtils.cancleProgressDialog();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// the game's own thread shows and cancels before the UI thread has run the show
		Thread game = new Thread(() -> {
			AndroidUtils.showProgressDialog("Loading", "Again");
			AndroidUtils.cancleProgressDialog();
		});
		game.start();
		game.join();
		idle();
		// The cancel wins even though it ran before the queued show, so no dialog is left showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void launchOpenAndInstallStartTheirIntents() throws Exception {
		AndroidUtils.lunchApp("com.galvario.hero");
		// Launching the app's own package starts its launcher activity, the player.
		assertEquals(UnityPlayerActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
		AndroidUtils.openUrl("http://example.com/news");
		assertEquals("http://example.com/news", shadowOf(player).getNextStartedActivity().getDataString());

		File apk = folder.newFile("update.apk");
		AndroidUtils.installApk(apk.getPath());
		Intent install = shadowOf(player).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
		// installApk adds NEW_TASK; installApp, below, starts the same kind of intent without it.
		assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		AndroidUtils.installApp(apk.getPath());
		assertEquals(0, shadowOf(player).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Test
	public void restartSetsItsAlarmAtLeastHalfASecondOnAndFinishes() {
		long now = System.currentTimeMillis();
		AndroidUtils.restartApp(100);
		// The 100 ms asked for is raised to at least 500 ms.
		assertTrue(alarms.getNextScheduledAlarm().triggerAtTime >= now + 500);
		// The current player finishes; the alarm is what starts the app again.
		assertTrue(player.isFinishing());
	}

	@Test
	public void bundleInfoComesFromTheManifest() {
		assertEquals("com.galvario.hero", AndroidUtils.getBundleId());
		// Version code 1 and version name 1.0 come from the manifest Robolectric loads.
		assertEquals(1, AndroidUtils.getBundleVersionCode());
		assertEquals("1.0", AndroidUtils.getBundleVersion());
	}
}
