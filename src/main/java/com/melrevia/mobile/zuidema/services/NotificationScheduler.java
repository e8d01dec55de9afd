/*
 * Rebuilds the reminder alarms from the stored application state. It sets weekly
 * personal-intention alarms for each weekday switched on, and one-shot alarms around the KIS date.
 * scheduleNotifications first cancels every known alarm, then reads the Notification element's
 * time and weekday flags. It computes each chosen weekday's next occurrence with nextOccurrence
 * and hands it to AlarmScheduler as a weekly broadcast to ZIAlarmBroadcastReceiver. If the KIS
 * comment or rating is blank, it schedules alarms an hour before the KIS time and one day after
 * it, skipping any already past. On a boot launch every intent also carries the IS_ALARM_FROM_BOOT
 * extra.
 */
package com.melrevia.mobile.zuidema.services;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.melrevia.mobile.android.util.DateUtil;
import com.melrevia.mobile.android.util.StringUtils;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.model.MBElement;
import com.melrevia.mobile.zuidema.services.background.ZIAlarmBroadcastReceiver;
import com.melrevia.mobile.zuidema.state.ApplicationStateManager;

import java.util.Calendar;

public final class NotificationScheduler {
	private static NotificationScheduler instance;

	private NotificationScheduler() {
	}

	/**
	 * weekday takes Calendar.DAY_OF_WEEK values, SUNDAY = 1 to SATURDAY = 7. Starts from today at
	 * the hour and minute of date.
	 */
	private static long nextOccurrence(Calendar time, Calendar date, int weekday) {
		// Works on a copy so the caller's current instant, shared by all weekday calls, is not
		// moved.
		Calendar dayOfWeek = (Calendar) time.clone();
		dayOfWeek.set(Calendar.HOUR_OF_DAY, date.get(Calendar.HOUR_OF_DAY));
		dayOfWeek.set(Calendar.MINUTE, date.get(Calendar.MINUTE));
		// Zeroing seconds and milliseconds makes the alarm fire on the minute, and the same-day
		// check below compares against that exact minute.
		dayOfWeek.set(Calendar.SECOND, 0);
		dayOfWeek.set(Calendar.MILLISECOND, 0);

		// A target weekday earlier in the week than today, or today with that time already past,
		// pushes the result into next week.
		if (weekday < dayOfWeek.get(Calendar.DAY_OF_WEEK) || 
				(weekday == dayOfWeek.get(Calendar.DAY_OF_WEEK) && time.after(dayOfWeek))) {
			// Today Wednesday (4), target Monday (2): adds 7 - (4 - 2) = 5 days. Today Saturday
			// (7), target Sunday (1): adds 1 day. Today Monday with the time gone: adds 7.
			dayOfWeek.add(Calendar.DATE, 7 - (time.get(Calendar.DAY_OF_WEEK) - weekday));
			return dayOfWeek.getTimeInMillis();
		}

		// Moves forward to the weekday later in this week and keeps its time of day, whatever the
		// locale's first day of week.
		dayOfWeek.add(Calendar.DATE, weekday - dayOfWeek.get(Calendar.DAY_OF_WEEK));
		// Today Tuesday (3), target Friday (6): the add moves 3 days ahead. Today Friday with the
		// time still to come adds 0, giving today.
		return dayOfWeek.getTimeInMillis();
	}

	public static NotificationScheduler getInstance() {
		if (instance == null) {
			instance = new NotificationScheduler();
		}
		return instance;
	  }

	/**
	 * Same as a normal launch, so the intents get no boot extra.
	 */
	public final void rescheduleNotifications(Context context) {
		scheduleNotifications(context, false);
	}

	/**
	 * isOnBootLaunch only decides whether the IS_ALARM_FROM_BOOT extra is added; the scheduling
	 * itself is the same.
	 */
	public final void scheduleNotifications(Context context, boolean isOnBootLaunch) {
		// Cancel first so weekdays switched off since the last run stop firing, also alarms set
		// before the process restarted, which the scheduler's map no longer holds.
		AlarmScheduler.getInstance().cancelAllAlarms(context);
		// Each of the nine actions is cancelled through a freshly built intent with the same
		// component and action. Extras do not count when matching, so these reach alarms scheduled
		// with or without the boot extra.
		for (String action : new String[] { "PERSONAL_INTENTION_MONDAY", "PERSONAL_INTENTION_TUESDAY", "PERSONAL_INTENTION_WEDNESDAY", "PERSONAL_INTENTION_THURSDAY",
				"PERSONAL_INTENTION_FRIDAY", "PERSONAL_INTENTION_SATURDAY", "PERSONAL_INTENTION_SUNDAY", "KIS_GOOD_LUCK", "KIS_EVALUATION_REMINDER" })
			AlarmScheduler.getInstance().cancelAlarm(context, new Intent(context, ZIAlarmBroadcastReceiver.class).setAction("ACTION_NOTIFICATION_" + action));
		MBElement notification = ApplicationStateManager.getInstance().getApplicationState().getValueForPath("User[0]/Training[0]/Notification[0]");
		String timeOfNotification = notification.getValueForAttribute("timeOfNotification");
		// A blank time skips all weekly alarms and leaves only the cancels above; the KIS part
		// below still runs.
		if (StringUtils.isNotBlank(timeOfNotification)) {
			Calendar time = DateUtil.dateStringToCalendar(timeOfNotification);
			time.set(Calendar.SECOND, 0);
			// Taken once, so every weekday is measured from the same instant.
			Calendar current = Calendar.getInstance();

			// Boolean.parseBoolean gives true only for "true" in any letter case, so a missing or
			// other value leaves that day off.
			boolean monday = Boolean.parseBoolean(notification.getValueForAttribute("monday"));
			boolean tuesday = Boolean.parseBoolean(notification.getValueForAttribute("tuesday"));
			boolean wednesday = Boolean.parseBoolean(notification.getValueForAttribute("wednesday"));
			boolean thursday = Boolean.parseBoolean(notification.getValueForAttribute("thursday"));
			boolean friday = Boolean.parseBoolean(notification.getValueForAttribute("friday"));
			boolean saturday = Boolean.parseBoolean(notification.getValueForAttribute("saturday"));
			boolean sunday = Boolean.parseBoolean(notification.getValueForAttribute("sunday"));

			// One intent is reused, and each setAction below changes its action before scheduling.
			// Since all PendingIntents use request code 0, the action is what keeps the seven
			// weekly alarms apart.
			Intent intent = new Intent(context, ZIAlarmBroadcastReceiver.class);

			if (isOnBootLaunch)
				intent.putExtra("IS_ALARM_FROM_BOOT", true);

			// Each enabled day gets its own weekly alarm starting at that day's next occurrence.
			if (monday) {
				intent.setAction("ACTION_NOTIFICATION_PERSONAL_INTENTION_MONDAY");
				AlarmScheduler.getInstance().scheduleRepeatingAlarm(context, nextOccurrence(current, time, Calendar.MONDAY), AlarmManager.INTERVAL_DAY * 7, intent);
			}

			if (tuesday) {
				intent.setAction("ACTION_NOTIFICATION_PERSONAL_INTENTION_TUESDAY");
				AlarmScheduler.getInstance().scheduleRepeatingAlarm(context, nextOccurrence(current, time, Calendar.TUESDAY), AlarmManager.INTERVAL_DAY * 7, intent);
			}
			if (wednesday) {
				intent.setAction("ACTION_NOTIFICATION_PERSONAL_INTENTION_WEDNESDAY");
				AlarmScheduler.getInstance().scheduleRepeatingAlarm(context, nextOccurrence(current, time, Calendar.WEDNESDAY), AlarmManager.INTERVAL_DAY * 7, intent);
			}
			if (thursday) {
				intent.setAction("ACTION_NOTIFICATION_PERSONAL_INTENTION_THURSDAY");
				AlarmScheduler.getInstance().scheduleRepeatingAlarm(context, nextOccurrence(current, time, Calendar.THURSDAY), AlarmManager.INTERVAL_DAY * 7, intent);
			}
			if (friday) {
				intent.setAction("ACTION_NOTIFICATION_PERSONAL_INTENTION_FRIDAY");
				AlarmScheduler.getInstance().scheduleRepeatingAlarm(context, nextOccurrence(current, time, Calendar.FRIDAY), AlarmManager.INTERVAL_DAY * 7, intent);
			}
			if (saturday) {
				intent.setAction("ACTION_NOTIFICATION_PERSONAL_INTENTION_SATURDAY");
				AlarmScheduler.getInstance().scheduleRepeatingAlarm(context, nextOccurrence(current, time, Calendar.SATURDAY), AlarmManager.INTERVAL_DAY * 7, intent);
			}
			if (sunday) {
				intent.setAction("ACTION_NOTIFICATION_PERSONAL_INTENTION_SUNDAY");
				AlarmScheduler.getInstance().scheduleRepeatingAlarm(context, nextOccurrence(current, time, Calendar.SUNDAY), AlarmManager.INTERVAL_DAY * 7, intent);
			}
		}

		// Loads the state again; the KIS values are read whether or not the weekly alarms were
		// set.
		MBDocument document = ApplicationStateManager.getInstance().getApplicationState();
		String comment = document.getValueForPath("/User[0]/KIS[0]/@text");
		String rating = document.getValueForPath("/User[0]/KIS[0]/@rating");
		// KIS alarms are set only when StringUtils.isBlank holds for the comment or the rating.
		if (StringUtils.isBlank(comment) || StringUtils.isBlank(rating)) {
			MBElement kisNotification = document.getValueForPath("User[0]/KISNotification[0]");
			String timeOfKISString = kisNotification.getValueForAttribute("timeOfKIS");
			Calendar timeOfKISCalendar = DateUtil.dateStringToCalendar(timeOfKISString);
			String dateOfKISString = kisNotification.getValueForAttribute("dateOfKIS");
			Calendar dateOfKISCalendar = DateUtil.dateStringToCalendar(dateOfKISString);

			// Both the KIS date and time must be present before any KIS alarm is built.
			if (StringUtils.isNotBlank(timeOfKISString) && StringUtils.isNotBlank(dateOfKISString)) {
				Calendar kisTime = Calendar.getInstance();
				// clear() zeroes every field, so seconds and milliseconds are 0 and only the date
				// from dateOfKIS and the hour and minute from timeOfKIS are set.
				kisTime.clear();
				kisTime.set(Calendar.YEAR, dateOfKISCalendar.get(Calendar.YEAR));
				kisTime.set(Calendar.MONTH, dateOfKISCalendar.get(Calendar.MONTH));
				kisTime.set(Calendar.DAY_OF_MONTH, dateOfKISCalendar.get(Calendar.DAY_OF_MONTH));
				kisTime.set(Calendar.HOUR_OF_DAY, timeOfKISCalendar.get(Calendar.HOUR_OF_DAY));
				kisTime.set(Calendar.MINUTE, timeOfKISCalendar.get(Calendar.MINUTE));

				// A separate intent from the weekly one, so its extra and actions stand alone.
				Intent intent = new Intent(context, ZIAlarmBroadcastReceiver.class);
				if (isOnBootLaunch)
					intent.putExtra("IS_ALARM_FROM_BOOT", true);

				// Taken once and used for both checks below.
				Calendar currentTime = Calendar.getInstance();
				// The good-luck alarm comes one hour before the KIS time: a KIS at 14:00 on day D
				// gives 13:00 on day D, set only if that moment is still ahead.
				kisTime.add(Calendar.HOUR, -1);
				if (currentTime.before(kisTime)) {
					intent.setAction("ACTION_NOTIFICATION_KIS_GOOD_LUCK");
					AlarmScheduler.getInstance().scheduleAlarmOnce(context, kisTime.getTimeInMillis(), intent);
				}

				// Undoes the hour and moves one day on, so in that example the evaluation reminder
				// fires at 14:00 on day D+1, again only if still ahead.
				kisTime.add(Calendar.HOUR, 1);
				kisTime.add(Calendar.DAY_OF_MONTH, 1);
				if (currentTime.before(kisTime)) {
					intent.setAction("ACTION_NOTIFICATION_KIS_EVALUATION_REMINDER");
					// Both one-shot alarms share this intent object but differ in action, so this
					// one does not replace the good-luck alarm.
					AlarmScheduler.getInstance().scheduleAlarmOnce(context, kisTime.getTimeInMillis(), intent);
				}
			}
		}
	}
}
