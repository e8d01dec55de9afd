/*
 * Keeps one process-wide scheduler that sets wake-up broadcast alarms through the system
 * AlarmManager and remembers each alarm's PendingIntent by intent action. Both public schedule
 * methods go through scheduleAlarm, which replaces any matching pending intent and records the new
 * one. cancelAllAlarms cancels only what that map holds in this process. cancelAlarm builds a
 * matching PendingIntent itself, so it reaches alarms the map does not know.
 */
package com.melrevia.mobile.zuidema.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public final class AlarmScheduler {
	private static AlarmScheduler instance;
	private AlarmManager alarmManager;
	/**
	 * Maps an intent action to the last PendingIntent scheduled for it. A later alarm with the
	 * same action overwrites the entry, and cancelling leaves entries in place.
	 */
	private final HashMap pendingIntents = new HashMap();

	private AlarmScheduler() {
	}

	public static AlarmScheduler getInstance() {
		if (instance == null) {
			instance = new AlarmScheduler();
		}
		return instance;
	}

	private void scheduleAlarm(Context context, boolean isRTCWakeUp, long triggerAtTime, long interval,
			Intent intent, int flags) {
		AlarmManager alarmManager = getAlarmManager(context);
		// FLAG_CANCEL_CURRENT drops any existing PendingIntent that matches this intent and makes
		// a new one carrying the current extras. With request code 0 everywhere, the intent's own
		// fields such as action and component are what keep alarms apart.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		pendingIntents.put(intent.getAction(), pendingIntent);

		// An interval of zero or less gives a one-shot alarm. Anything larger repeats every
		// interval milliseconds from triggerAtTime, in wall-clock time, waking the device.
		if (interval <= 0)
			alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtTime, pendingIntent);
		else
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtTime, interval, pendingIntent);
	}

	private AlarmManager getAlarmManager(Context context) {
		// Looked up once from the first context given and reused afterwards.
		if (alarmManager == null) {
			alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		}
		return alarmManager;
	}

	public final void cancelAllAlarms(Context context) {
		AlarmManager alarmManager = getAlarmManager(context);
		// Covers only alarms scheduled by this process since it started.
		for (Object o : pendingIntents.values()) {
			PendingIntent pendingIntent = (PendingIntent) o;
			if (pendingIntent != null) {
				alarmManager.cancel(pendingIntent);
			}
		}
	}

	/** Cancels the alarm set for the intent's action, also one set before the process started. */
	public final void cancelAlarm(Context context, Intent intent) {
		getAlarmManager(context).cancel(PendingIntent.getBroadcast(context, 0, intent, 0));
	}

	// The given interval is not used; the alarm always repeats weekly.
	public final void scheduleRepeatingAlarm(Context context, long first, long interval, Intent intent) {
		scheduleAlarm(context, true, first, AlarmManager.INTERVAL_DAY * 7, intent, PendingIntent.FLAG_CANCEL_CURRENT);
	}

	/**
	 * Passing interval 0 sends scheduleAlarm down its one-shot branch.
	 */
	public final void scheduleAlarmOnce(Context context, long time, Intent intent) {
		scheduleAlarm(context, true, time, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
	}
}
