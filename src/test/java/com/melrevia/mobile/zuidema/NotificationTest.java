/*
 * Checks the training reminders from end to end. NotificationScheduler sets alarms for a planned
 * KIS through AlarmScheduler. ZIAlarmBroadcastReceiver turns each alarm action into a notification
 * and each tap action into an activity start. ZIBootBroadcastReceiver sets the weekday reminders
 * again after a reboot. Tests write the application state document directly, call the scheduler or
 * a receiver, and read the results from Robolectric's AlarmManager and NotificationManager
 * shadows. AlarmScheduler is a singleton with its own record of alarms, so it is reset before each
 * test and wherever a step must start from no alarms.
 */
package com.melrevia.mobile.zuidema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.melrevia.mobile.android.util.DateUtil;
import com.melrevia.mobile.mobbl.core.controller.MBViewManager;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.services.MetadataService;
import com.melrevia.mobile.zuidema.services.AlarmScheduler;
import com.melrevia.mobile.zuidema.services.NotificationScheduler;
import com.melrevia.mobile.zuidema.services.background.ZIAlarmBroadcastReceiver;
import com.melrevia.mobile.zuidema.services.background.ZIBootBroadcastReceiver;
import com.melrevia.mobile.zuidema.state.ApplicationStateManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
	/**
	 * Robolectric's application for the running test, set in configure.
	 */
	private Application application;

	@Before
	public void configure() {
		// An AlarmScheduler kept from an earlier test would still hold that test's alarms.
		AppDriver.resetSingleton(AlarmScheduler.class);
		// Points MetadataService at the phone configuration before any state or scheduling call.
		MetadataService.setConfigName("config/config_phone.xml");
		application = RuntimeEnvironment.getApplication();
	}

	/**
	 * Writes the full instant as ISO text into both the date and the time attribute of the first
	 * KIS notification.
	 */
	private static void planKis(Calendar time) {
		MBDocument state = ApplicationStateManager.getApplicationState();
		state.setValue(DateUtil.format(time.getTime(), DateUtil.ISO_FORMAT), "User[0]/KISNotification[0]/@dateOfKIS");
		state.setValue(DateUtil.format(time.getTime(), DateUtil.ISO_FORMAT), "User[0]/KISNotification[0]/@timeOfKIS");
	}

	/**
	 * Returns the trigger time in milliseconds of the first alarm whose PendingIntent holds the
	 * given action, or -1 when no alarm does.
	 */
	private long triggerOf(String action) {
		AlarmManager alarms = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
			if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
				return alarm.triggerAtTime;
			}
		}
		return -1;
	}

	@Test
	public void aPlannedKisSetsItsTwoAlarmsUntilItIsEvaluatedOrPast() throws Exception {
		Calendar kis = Calendar.getInstance();
		kis.add(Calendar.DATE, 3);
		// Zeroing seconds and milliseconds lets the trigger read back be compared with this
		// calendar to the millisecond.
		kis.set(Calendar.SECOND, 0);
		kis.set(Calendar.MILLISECOND, 0);
		planKis(kis);
		NotificationScheduler.getInstance().rescheduleNotifications(application);
		// scheduledActions lists the scheduler's own record sorted, so this order is alphabetical,
		// not the order of setting.
		assertEquals(Arrays.asList("ACTION_NOTIFICATION_KIS_EVALUATION_REMINDER", "ACTION_NOTIFICATION_KIS_GOOD_LUCK"), PersonalIntentionTest.scheduledActions());
		Calendar nextDay = (Calendar) kis.clone();
		nextDay.add(Calendar.DAY_OF_MONTH, 1);
		// The reminder fires a day after the KIS: a KIS at 14:00 three days ahead gives a trigger
		// at 14:00 four days ahead.
		assertEquals(nextDay.getTimeInMillis(), triggerOf("ACTION_NOTIFICATION_KIS_EVALUATION_REMINDER"));

		MBDocument state = ApplicationStateManager.getApplicationState();
		// A text and a rating mark the KIS as evaluated, after which rescheduling leaves no alarm
		// at all.
		state.setValue("It went well", "User[0]/KIS[0]/@text");
		state.setValue("4", "User[0]/KIS[0]/@rating");
		NotificationScheduler.getInstance().rescheduleNotifications(application);
		AlarmManager alarms = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

		// Reset so that the list below holds only what the next rescheduling sets.
		AppDriver.resetSingleton(AlarmScheduler.class);
		// An empty text makes the KIS unevaluated again.
		state.setValue("", "User[0]/KIS[0]/@text");
		// The KIS now lies 30 minutes in the past: its good-luck alarm is no longer set, but the
		// reminder a day later still lies ahead.
		kis.add(Calendar.DATE, -3);
		kis.add(Calendar.MINUTE, -30);
		planKis(kis);
		NotificationScheduler.getInstance().rescheduleNotifications(application);
		assertEquals(Collections.singletonList("ACTION_NOTIFICATION_KIS_EVALUATION_REMINDER"), PersonalIntentionTest.scheduledActions());
	}

	@Test
	public void eachAlarmPostsItsNotification() {
		ZIAlarmBroadcastReceiver receiver = new ZIAlarmBroadcastReceiver();
		// The notifications are expected under ids 1, 2 and 3 for these three actions, in this
		// order.
		receiver.onReceive(application, new Intent("ACTION_NOTIFICATION_PERSONAL_INTENTION_MONDAY"));
		receiver.onReceive(application, new Intent("ACTION_NOTIFICATION_KIS_GOOD_LUCK"));
		receiver.onReceive(application, new Intent("ACTION_NOTIFICATION_KIS_EVALUATION_REMINDER"));
		NotificationManager notifications = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("Remember your personal intention today.", shadowOf(notifications).getNotification(1).tickerText.toString());
		assertEquals("Good luck with your KIS", shadowOf(notifications).getNotification(2).tickerText.toString());
		assertEquals("How did your KIS go? Rate it and share it with your group.", shadowOf(notifications).getNotification(3).tickerText.toString());
		// A notification's tap intent carries its action with _CLICKED added, which the same
		// receiver handles.
		Intent tap = shadowOf(shadowOf(notifications).getNotification(1).contentIntent).getSavedIntent();
		assertEquals("ACTION_NOTIFICATION_PERSONAL_INTENTION_CLICKED", tap.getAction());
	}

	@Test
	public void aTapOpensTheAppByItsStateThenTheOutcome() throws Exception {
		Intent tap = new Intent("ACTION_NOTIFICATION_PERSONAL_INTENTION_CLICKED");
		new ZIAlarmBroadcastReceiver().onReceive(application, tap);
		// While the app is not shown, a tap starts ZISplashScreen in a cleared new task, naming
		// the outcome to follow startup in an extra.
		Intent started = shadowOf(application).getNextStartedActivity();
		assertEquals(ZISplashScreen.class.getName(), started.getComponent().getClassName());
		assertEquals("OUTCOME-participant_personal_intentions", started.getStringExtra("POST_INITIALOUTCOMES_OUTCOMENAME"));
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());

		// This class has no backend rule, so the server is started here and stopped in finally
		// even when an assertion fails.
		backend.BackendServer server = backend.BackendServer.start(backend.BackendServer.DEFAULT_PORT);
		try {
			AppDriver.start(started);
			AppDriver.waitForPage("PAGE-personal_intentions");
			MBViewManager.getInstance().onBackPressed();
			AppDriver.waitForPage("PAGE-login");

			// With the app already in front, the good-luck tap opens the KIS page with no splash
			// screen.
			new ZIAlarmBroadcastReceiver().onReceive(application, new Intent("ACTION_NOTIFICATION_KIS_GOOD_LUCK_CLICKED"));
			AppDriver.waitForPage("PAGE-kis");

			// After a pause the tap starts the splash screen again, now reordered to the front
			// instead of clearing the task, still naming the outcome.
			AppDriver.viewManager.pause();
			new ZIAlarmBroadcastReceiver().onReceive(application, new Intent("ACTION_NOTIFICATION_KIS_EVALUATION_REMINDER_CLICKED"));
			started = shadowOf(application).getNextStartedActivity();
			assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, started.getFlags());
			assertEquals("OUTCOME-participant_kis", started.getStringExtra("POST_INITIALOUTCOMES_OUTCOMENAME"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void afterABootEachTickedWeekdaysReminderIsSetForItsNextOccurrenceAtTheStoredTime() throws Exception {
		// The reminder time is stored as 08:30 ten days back; each round ticks a single weekday,
		// imitates a boot and expects one alarm at that weekday's next 08:30 after now.
		MBDocument state = ApplicationStateManager.getApplicationState();
		Calendar stored = Calendar.getInstance();
		stored.add(Calendar.DATE, -10);
		stored.set(Calendar.HOUR_OF_DAY, 8);
		stored.set(Calendar.MINUTE, 30);
		stored.set(Calendar.SECOND, 0);
		stored.set(Calendar.MILLISECOND, 0);
		state.setValue(DateUtil.format(stored.getTime(), DateUtil.ISO_FORMAT), "User[0]/Training[0]/Notification[0]/@timeOfNotification");
		String[] days = { "sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday" };
		AlarmManager alarms = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
		// The locale's week starts tomorrow, so the days after today fall in the next week.
		java.util.Locale.setDefault(java.util.Locale.forLanguageTag("en-US-u-fw-" + days[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7].substring(0, 3)));
		for (int weekday = Calendar.SUNDAY; weekday <= Calendar.SATURDAY; weekday++) {
			for (String day : days) {
				// Exactly one day is "true" per round; the other six are "false".
				state.setValue(String.valueOf(day.equals(days[weekday - 1])), "User[0]/Training[0]/Notification[0]/@" + day);
			}
			// A boot starts a new process, with no alarms in memory.
			AppDriver.resetSingleton(AlarmScheduler.class);
			new ZIBootBroadcastReceiver().onReceive(application, new Intent(Intent.ACTION_BOOT_COMPLETED));
			assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
			Calendar next = (Calendar) stored.clone();
			// Steps a day at a time from the stored date until the weekday matches and the time is
			// after now. If today is Wednesday at 10:00, today's 08:30 has passed, so a Wednesday
			// round expects next Wednesday.
			while (next.get(Calendar.DAY_OF_WEEK) != weekday || !next.after(Calendar.getInstance())) {
				next.add(Calendar.DATE, 1);
			}
			String action = "ACTION_NOTIFICATION_PERSONAL_INTENTION_" + days[weekday - 1].toUpperCase();
			assertEquals(action, next.getTime(), new java.util.Date(triggerOf(action)));
		}
		// The boot receiver marks its alarm intents with IS_ALARM_FROM_BOOT, checked on the single
		// alarm left from the last round.
		assertTrue(shadowOf(shadowOf(alarms).getScheduledAlarms().get(0).operation).getSavedIntent().getBooleanExtra("IS_ALARM_FROM_BOOT", false));
	}
}
