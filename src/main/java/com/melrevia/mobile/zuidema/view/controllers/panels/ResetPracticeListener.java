/*
 * Positive-button handler for the practice-period dialog. Pressing a positive button only
 * dismisses the dialog and runs no cancel listener, so this handler sets the displayed flag
 * itself.
 */
package com.melrevia.mobile.zuidema.view.controllers.panels;

import android.content.DialogInterface;

import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.controller.MBOutcome;
import com.melrevia.mobile.zuidema.state.ApplicationStateManager;

final class ResetPracticeListener implements DialogInterface.OnClickListener {

	final MainMenuController	controller;

	ResetPracticeListener(MainMenuController controller) {
		this.controller = controller;
	}

	public final void onClick(DialogInterface dialog, int id) {

		// Set the property
		ApplicationStateManager.getInstance().markPracticePeriodAlertDisplayed(true);

		// Fire the outcome
		MBOutcome outcome = new MBOutcome("OUTCOME-participant_personal_intentions", null, "DIALOG-tab_main");
		// The flag is already stored when OUTCOME-participant_personal_intentions fires with
		// DIALOG-tab_main as its third argument.
		MBApplicationController.getInstance().handleOutcome(outcome);
	}
}
