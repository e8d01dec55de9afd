/*
 * Turns alarm broadcasts into status-bar notifications, and taps on those notifications into
 * navigation. Each alarm action posts a notification whose tap sends a broadcast back to this same
 * receiver with the matching "_CLICKED" action, carrying the IS_ALARM_FROM_BOOT extra along. A
 * click then does one of three things: it starts ZISplashScreen afresh with an outcome name,
 * brings a backgrounded app to the front with that name, or gives the outcome straight to the
 * running MBApplicationController. Every broadcast first sets the phone config name and starts the
 * services, whatever its action.
 */
package com.melrevia.mobile.zuidema.services.background;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.controller.MBOutcome;
import com.melrevia.mobile.mobbl.core.controller.MBControllerState;
import com.melrevia.mobile.mobbl.core.controller.util.MBApplicationUtil;
import com.melrevia.mobile.mobbl.core.services.LocalizationService;
import com.melrevia.mobile.mobbl.core.services.MetadataService;
import com.melrevia.mobile.zuidema.ZISplashScreen;
import com.melrevia.mobile.zuidema.indflydelse.R;

public class ZIAlarmBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		// A null action matches no branch, because the equals checks are null-safe and the prefix
		// test checks for null, so only the config and service setup run.
		String action = intent.getAction();

		// A broadcast can arrive in a process that no activity has started, so the config name is
		// set here on every call, before startServices, as the boot receiver also does.
		MetadataService.setConfigName("config/config_phone.xml");

		MBApplicationController.getInstance().startServices();

		// This exact match must stay ahead of the prefix test below, because
		// "ACTION_NOTIFICATION_PERSONAL_INTENTION_CLICKED" also starts with
		// "ACTION_NOTIFICATION_PERSONAL_INTENTION"; otherwise a tap would post the notification
		// again instead of navigating.
		if ("ACTION_NOTIFICATION_PERSONAL_INTENTION_CLICKED".equals(action)) {

			// Cold path: when the controller is NOTSTARTED or the boot flag is set, the app
			// restarts through the splash screen, with the outcome name passed in the
			// POST_INITIALOUTCOMES_OUTCOMENAME extra.
			if (MBApplicationController.getInstance().getState() == MBControllerState.NOTSTARTED || intent.getBooleanExtra("IS_ALARM_FROM_BOOT", false)) {

				Intent splashIntent = new Intent(context, ZISplashScreen.class);
				splashIntent.setAction("ACTION_NOTIFICATION_PERSONAL_INTENTION");
				splashIntent.putExtra("POST_INITIALOUTCOMES_OUTCOMENAME", "OUTCOME-participant_personal_intentions");
				// NEW_TASK is required to start an activity from a receiver's context, and
				// CLEAR_TASK only works together with it; the pair drops any existing task so the
				// splash screen becomes its root.
				splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(splashIntent);
			} else {

				// The app is started but not in front, so a MAIN/LAUNCHER intent with
				// REORDER_TO_FRONT brings it forward, and the extra names the outcome to run.
				if (MBApplicationUtil.isInBackground(context)) {
					Intent splashIntent = new Intent(context, ZISplashScreen.class);
					splashIntent.setAction(Intent.ACTION_MAIN);
					splashIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					splashIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					splashIntent.putExtra("POST_INITIALOUTCOMES_OUTCOMENAME", "OUTCOME-participant_personal_intentions");
					context.startActivity(splashIntent);
				} else {
					// The app is running in the foreground, so the outcome is handled directly and
					// no activity is launched.
					MBApplicationController.getInstance().handleOutcome(new MBOutcome("OUTCOME-participant_personal_intentions", null));
				}

			}


		} else if (action != null && action.startsWith("ACTION_NOTIFICATION_PERSONAL_INTENTION")) {

			NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

			String ticker = LocalizationService.getInstance().getTextForKey("personalIntensionNotificationMessageText");
			String title = LocalizationService.getInstance().getTextForKey("personalIntensionTimelineTitle");
			String content = LocalizationService.getInstance().getTextForKey("personalIntensionNotificationMessageText");

			// The tap goes back to this receiver rather than straight to an activity, so it passes
			// through the three-way choice above; the boot flag is copied so that choice can see
			// it.
			Intent notificationIntent = new Intent(context, ZIAlarmBroadcastReceiver.class);
			notificationIntent.setAction("ACTION_NOTIFICATION_PERSONAL_INTENTION_CLICKED");
			notificationIntent.putExtra("IS_ALARM_FROM_BOOT", intent.getBooleanExtra("IS_ALARM_FROM_BOOT", false));

			// All three notification kinds use request code 0, but their click intents differ in
			// action, so each kind gets its own PendingIntent; FLAG_UPDATE_CURRENT refreshes the
			// extras of an existing one, which keeps the boot flag current.
			PendingIntent contentIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			Notification notification = new Notification(R.drawable.launch_icon, ticker, System.currentTimeMillis());
			notification.setLatestEventInfo(context, title, content, contentIntent);

			// AUTO_CANCEL removes the notification once it is tapped; DEFAULT_ALL adds the default
			// sound, vibration and lights.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.defaults = Notification.DEFAULT_ALL;

			// Each kind has its own id (1, 2 and 3), so a repeated alarm of one kind replaces its
			// own earlier notification and leaves the other kinds alone.
			notificationManager.notify(1, notification);


		} else if ("ACTION_NOTIFICATION_KIS_GOOD_LUCK".equals(action)) {

			NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

			String ticker = LocalizationService.getInstance().getTextForKey("kisNotificationSuccessTitle");
			String title = LocalizationService.getInstance().getTextForKey("kisNotificationSuccessTitle");
			String content = LocalizationService.getInstance().getTextForKey("kisNotificationSuccessText");

			Intent notificationIntent = new Intent(context, ZIAlarmBroadcastReceiver.class);
			notificationIntent.setAction("ACTION_NOTIFICATION_KIS_GOOD_LUCK_CLICKED");
			notificationIntent.putExtra("IS_ALARM_FROM_BOOT", intent.getBooleanExtra("IS_ALARM_FROM_BOOT", false));

			PendingIntent contentIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			Notification notification = new Notification(R.drawable.launch_icon, ticker, System.currentTimeMillis());
			notification.setLatestEventInfo(context, title, content, contentIntent);

			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.defaults = Notification.DEFAULT_ALL;

			notificationManager.notify(2, notification);


		} else if ("ACTION_NOTIFICATION_KIS_GOOD_LUCK_CLICKED".equals(action)) {

			// Same three-way choice as the personal intention click, with outcome
			// OUTCOME-participant_kis and splash action ACTION_NOTIFICATION_KIS_GOOD_LUCK on the
			// cold path.
			if (MBApplicationController.getInstance().getState() == MBControllerState.NOTSTARTED || intent.getBooleanExtra("IS_ALARM_FROM_BOOT", false)) {

				Intent splashIntent = new Intent(context, ZISplashScreen.class);
				splashIntent.setAction("ACTION_NOTIFICATION_KIS_GOOD_LUCK");
				splashIntent.putExtra("POST_INITIALOUTCOMES_OUTCOMENAME", "OUTCOME-participant_kis");
				splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(splashIntent);
			} else {

				if (MBApplicationUtil.isInBackground(context)) {
					Intent splashIntent = new Intent(context, ZISplashScreen.class);
					splashIntent.setAction(Intent.ACTION_MAIN);
					splashIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					splashIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					splashIntent.putExtra("POST_INITIALOUTCOMES_OUTCOMENAME", "OUTCOME-participant_kis");
					context.startActivity(splashIntent);
				} else {
					MBApplicationController.getInstance().handleOutcome(new MBOutcome("OUTCOME-participant_kis", null));
				}
			}
		} else if ("ACTION_NOTIFICATION_KIS_EVALUATION_REMINDER".equals(action)) {

			NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

			String ticker = LocalizationService.getInstance().getTextForKey("kisNotificationEvaluateText");
			String title = LocalizationService.getInstance().getTextForKey("kisNotificationEvaluateTitle");
			String content = LocalizationService.getInstance().getTextForKey("kisNotificationEvaluateText");

			Intent notificationIntent = new Intent(context, ZIAlarmBroadcastReceiver.class);
			notificationIntent.setAction("ACTION_NOTIFICATION_KIS_EVALUATION_REMINDER_CLICKED");
			notificationIntent.putExtra("IS_ALARM_FROM_BOOT", intent.getBooleanExtra("IS_ALARM_FROM_BOOT", false));

			PendingIntent contentIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			Notification notification = new Notification(R.drawable.launch_icon, ticker, System.currentTimeMillis());
			notification.setLatestEventInfo(context, title, content, contentIntent);

			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.defaults = Notification.DEFAULT_ALL;

			notificationManager.notify(3, notification);

		} else if ("ACTION_NOTIFICATION_KIS_EVALUATION_REMINDER_CLICKED".equals(action)) {

			// Leads to the same OUTCOME-participant_kis as the good-luck click; only the splash
			// action on the cold path differs.
			if (MBApplicationController.getInstance().getState() == MBControllerState.NOTSTARTED || intent.getBooleanExtra("IS_ALARM_FROM_BOOT", false)) {

				Intent splashIntent = new Intent(context, ZISplashScreen.class);
				splashIntent.setAction("ACTION_NOTIFICATION_KIS_EVALUATION_REMINDER");
				splashIntent.putExtra("POST_INITIALOUTCOMES_OUTCOMENAME", "OUTCOME-participant_kis");
				splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(splashIntent);
			} else {

				if (MBApplicationUtil.isInBackground(context)) {
					Intent splashIntent = new Intent(context, ZISplashScreen.class);
					splashIntent.setAction(Intent.ACTION_MAIN);
					splashIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					splashIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					splashIntent.putExtra("POST_INITIALOUTCOMES_OUTCOMENAME", "OUTCOME-participant_kis");
					context.startActivity(splashIntent);
				} else {
					MBApplicationController.getInstance().handleOutcome(new MBOutcome("OUTCOME-participant_kis", null));
				}
			}
		}
	}
}
