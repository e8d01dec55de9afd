/*
 * Shows the user one of nine localized feedback texts, picked at random, in a cancellable alert
 * whose only button closes it. execute builds the dialog on the calling thread. It then posts the
 * show step to the view manager's UI thread through ShowDialogRunnable and returns null.
 */
package com.melrevia.mobile.zuidema.base.intention;

import android.app.AlertDialog;

import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.controller.MBOutcome;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.services.LocalizationService;
import com.melrevia.mobile.zuidema.base.ZIRequestFactory;

import java.util.Random;

public class PersonalIntensionFeedbackAction extends ZIRequestFactory implements com.melrevia.mobile.mobbl.core.controller.MBAction {

	@Override
	public final MBOutcome execute(MBDocument document, String outcome) {
		LocalizationService localizationService = LocalizationService.getInstance();
		
		final String[] messages = {
				localizationService.getTextForKey("personalIntensionFeedbackText01"),
				localizationService.getTextForKey("personalIntensionFeedbackText02"),
				localizationService.getTextForKey("personalIntensionFeedbackText03"),
				localizationService.getTextForKey("personalIntensionFeedbackText04"),
				localizationService.getTextForKey("personalIntensionFeedbackText05"),
				localizationService.getTextForKey("personalIntensionFeedbackText06"),
				localizationService.getTextForKey("personalIntensionFeedbackText07"),
				localizationService.getTextForKey("personalIntensionFeedbackText08"),
				localizationService.getTextForKey("personalIntensionFeedbackText09")};
		
		
		// nextInt(9) yields 0 to 8, exactly the indices of the nine-message array, each equally
		// likely.
		int idx = new Random().nextInt(9);
		// The view manager is both the dialog's context and the activity whose UI thread later
		// shows it.
		final AlertDialog.Builder b = new AlertDialog.Builder(MBApplicationController.getInstance().getViewManager());
		b.setTitle(LocalizationService.getInstance().getTextForKey(""));
		b.setMessage(messages[idx]);
		// Being cancelable lets the back key dismiss the dialog as well.
		b.setCancelable(true);
		// The button label comes from the "Continue" key, and CancelDialogListener cancels the
		// dialog, so pressing it just closes the alert.
		b.setNegativeButton(LocalizationService.getInstance().getTextForKey("Continue"), new CancelDialogListener(this));
		MBApplicationController.getInstance().getViewManager().runOnUiThread(new ShowDialogRunnable(this, b));
		
		return null;
	}
	

}
