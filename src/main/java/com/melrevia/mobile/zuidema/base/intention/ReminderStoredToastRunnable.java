/*
 * Shows a long toast saying a reminder was stored, with its text looked up by localization key.
 * StoreReminderAction posts it with runOnUiThread on the activity it passes in.
 */
package com.melrevia.mobile.zuidema.base.intention;

import android.app.Activity;
import android.widget.Toast;

import com.melrevia.mobile.mobbl.core.services.LocalizationService;

final class ReminderStoredToastRunnable implements Runnable {
	final Activity activity;
	final StoreReminderAction action;

	ReminderStoredToastRunnable(StoreReminderAction action, Activity activity) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Toasts must be made on the UI thread, hence the Runnable.
		Toast.makeText(activity, LocalizationService.getInstance().getTextForKey("personalIntensionReminderStoredText"), Toast.LENGTH_LONG).show();
	}
}
