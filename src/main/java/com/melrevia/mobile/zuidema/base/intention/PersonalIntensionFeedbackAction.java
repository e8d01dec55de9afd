package com.melrevia.mobile.zuidema.base.intention;

import android.app.AlertDialog;

import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.controller.MBOutcome;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.services.c_2;
import com.melrevia.mobile.zuidema.base.ZIRequestFactory;

import java.util.Random;

/**
 * Action that shows one of nine feedback texts, picked at random, in a cancelable dialog. Returns
 * null, so no further outcome follows.
 */
public class PersonalIntensionFeedbackAction extends ZIRequestFactory implements com.melrevia.mobile.mobbl.core.controller.a_2 {

	@Override
	public final MBOutcome a(MBDocument document, String outcome) {
		c_2 localizationService = c_2.a();
		
		final String[] messages = {
				localizationService.a("personalIntensionFeedbackText01", new Object[0]),
				localizationService.a("personalIntensionFeedbackText02", new Object[0]),
				localizationService.a("personalIntensionFeedbackText03", new Object[0]),
				localizationService.a("personalIntensionFeedbackText04", new Object[0]),
				localizationService.a("personalIntensionFeedbackText05", new Object[0]),
				localizationService.a("personalIntensionFeedbackText06", new Object[0]),
				localizationService.a("personalIntensionFeedbackText07", new Object[0]),
				localizationService.a("personalIntensionFeedbackText08", new Object[0]),
				localizationService.a("personalIntensionFeedbackText09", new Object[0])};
		
		
		// The bound 9 must equal the number of entries in messages; nextInt(9) gives 0 to 8, so a
		// tenth text would never be picked.
		int idx = new Random().nextInt(9);
		final AlertDialog.Builder b = new AlertDialog.Builder(MBApplicationController.c().b());
		b.setTitle(c_2.a().a(""));
		b.setMessage(messages[idx]);
		b.setCancelable(true);
		b.setNegativeButton(c_2.a().a("Continue"), new CancelDialogListener(this));
		// Android dialogs must be shown on the UI thread, so showing is handed to runOnUiThread.
		MBApplicationController.c().b().runOnUiThread(new ShowDialogRunnable(this, b));
		
		return null;
	}
	

}
