/*
 * OK-button handler for the login alert; it dismisses the dialog, which, unlike cancelling, runs
 * no cancel listener.
 */
package com.melrevia.mobile.zuidema.view.controllers.panels;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final LoginClickListener	owner;

	DismissDialogListener(LoginClickListener owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
