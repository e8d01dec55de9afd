/*
 * Records that the sharing popup was handled: on any cancel of the dialog it sets
 * shareDataPopupShown to true in the application state and stores that document, so
 * GroupContactAction skips the popup on later visits.
 */
package com.melrevia.mobile.zuidema.groupcontact;

import android.content.DialogInterface;

import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.zuidema.state.ApplicationStateManager;

final class ShareCancelListener implements DialogInterface.OnCancelListener {

    final GroupContactAction action;

    ShareCancelListener(GroupContactAction action) {
	super();
	this.action = action;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
	MBDocument appStateDocument = ApplicationStateManager.getApplicationState();

	appStateDocument.setValue(Boolean.toString(true), "/User[0]/@shareDataPopupShown");
	com.melrevia.mobile.mobbl.core.services.DocumentService.getInstance().storeDocument(appStateDocument);
    }
}
