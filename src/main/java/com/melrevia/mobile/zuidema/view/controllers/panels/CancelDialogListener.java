/*
 * Button handler that cancels its dialog; cancelling, unlike dismissing, also runs the dialog's
 * OnCancelListener, such as PracticeCancelListener.
 */
package com.melrevia.mobile.zuidema.view.controllers.panels;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

	final MainMenuController	controller;

	CancelDialogListener(MainMenuController controller) {
		this.controller = controller;
	}

	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
