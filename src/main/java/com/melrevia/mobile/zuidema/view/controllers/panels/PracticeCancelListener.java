/*
 * Cancel handler for the practice-period dialog. Any cancel, from the Continue button through
 * CancelDialogListener or from the back key, records the alert as shown, so later builds skip it.
 */
package com.melrevia.mobile.zuidema.view.controllers.panels;

import android.content.DialogInterface;

import com.melrevia.mobile.zuidema.state.ApplicationStateManager;

final class PracticeCancelListener implements DialogInterface.OnCancelListener {

	final MainMenuController	controller;

	PracticeCancelListener(MainMenuController controller) {
		this.controller = controller;
	}

	public final void onCancel(DialogInterface dialog) {
		// Set the property
		ApplicationStateManager.getInstance().markPracticePeriodAlertDisplayed(true);
	}
}
