/*
 * Negative-button handler for the group contact sharing popup; cancelling fires the dialog's
 * cancel listener, which records the popup as shown.
 */
package com.melrevia.mobile.zuidema.groupcontact;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

    final GroupContactAction action;

    CancelClickListener(GroupContactAction action) {
	super();
	this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
	dialog.cancel();
    }
}
