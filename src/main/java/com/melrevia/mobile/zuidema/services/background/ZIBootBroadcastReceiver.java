/*
 * Sets the phone config name and then asks the NotificationScheduler singleton to schedule
 * notifications, passing true as its second argument; it does not check the incoming intent's
 * action.
 */
package com.melrevia.mobile.zuidema.services.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melrevia.mobile.mobbl.core.services.MetadataService;
import com.melrevia.mobile.zuidema.services.NotificationScheduler;

/**
 * Receives boot intents and schedules the notifications.
 * 
 */
public class ZIBootBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		MetadataService.setConfigName("config/config_phone.xml");

		NotificationScheduler notificationScheduler = NotificationScheduler.getInstance();
		notificationScheduler.scheduleNotifications(context, true);
	}
}
