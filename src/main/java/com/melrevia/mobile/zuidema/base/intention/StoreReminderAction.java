/*
 * Saves the given document, cancels and rebuilds every reminder alarm through
 * NotificationScheduler, then shows a reminder-stored toast on the UI thread. It returns null.
 */
package com.melrevia.mobile.zuidema.base.intention;

import android.app.Activity;

import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.controller.MBOutcome;
import com.melrevia.mobile.mobbl.core.controller.MBViewManager;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.zuidema.base.ZIRequestFactory;
import com.melrevia.mobile.zuidema.services.NotificationScheduler;

public class StoreReminderAction extends ZIRequestFactory implements com.melrevia.mobile.mobbl.core.controller.MBAction {

	@Override
	public final MBOutcome execute(MBDocument document, String outcome) {
		com.melrevia.mobile.mobbl.core.services.DocumentService.getInstance().storeDocument(document);
		// Runs after the store, so the rescheduling happens only once the document is saved. The
		// view manager serves as the Android context for the alarm calls.
		NotificationScheduler.getInstance().rescheduleNotifications(MBApplicationController.getInstance().getViewManager());
		Activity activity = MBViewManager.getInstance();
		activity.runOnUiThread(new ReminderStoredToastRunnable(this, activity));
		
		return null;
	}
}
