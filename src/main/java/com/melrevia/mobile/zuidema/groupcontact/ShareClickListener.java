/*
 * Positive-button handler for the sharing popup: it sends the group_contact_share outcome with the
 * groups display document to the application controller, then cancels the dialog, which runs
 * ShareCancelListener and marks the popup as shown.
 */
package com.melrevia.mobile.zuidema.groupcontact;

import android.content.DialogInterface;

import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.controller.MBOutcome;
import com.melrevia.mobile.mobbl.core.model.MBDocument;

final class ShareClickListener implements DialogInterface.OnClickListener {

    final GroupContactAction action;
    final MBDocument document;

    ShareClickListener(GroupContactAction action, MBDocument document) {
	super();
	this.action = action;
	this.document = document;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
	MBOutcome outcome = new MBOutcome("OUTCOME-group_contact_share", document);
	MBApplicationController.getInstance().handleOutcome(outcome);
	dialog.cancel();
    }
}
