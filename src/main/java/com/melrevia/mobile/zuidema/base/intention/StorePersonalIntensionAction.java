/*
 * Saves the given document, then hands the UI thread a confirmation toast and a reload of the
 * active dialog's first page controller, and returns null.
 */
package com.melrevia.mobile.zuidema.base.intention;

import android.app.Activity;

import com.melrevia.mobile.mobbl.core.controller.MBOutcome;
import com.melrevia.mobile.mobbl.core.controller.MBViewManager;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.zuidema.base.ZIRequestFactory;

public class StorePersonalIntensionAction extends ZIRequestFactory implements com.melrevia.mobile.mobbl.core.controller.MBAction {

	@Override
	public final MBOutcome execute(MBDocument document, String outcome) {
		// Storing finishes before either UI step is posted.
		com.melrevia.mobile.mobbl.core.services.DocumentService.getInstance().storeDocument(document);
		Activity activity = MBViewManager.getInstance();
		activity.runOnUiThread(new StoredToastRunnable(this, activity));
		// Both runnables go through the same activity's runOnUiThread in this order. If execute
		// already runs on the UI thread they run at once, toast first; otherwise they are queued.
		MBViewManager.getInstance().runOnUiThread(new RefreshViewRunnable(this));
		
		return null;
	}
}
