package com.melrevia.mobile.zuidema.contact;

import android.content.Intent;

import com.melrevia.mobile.mobbl.core.controller.MBOutcome;
import com.melrevia.mobile.mobbl.core.controller.MBViewManager;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.services.c_2;
import com.melrevia.mobile.zuidema.base.ZIRequestFactory;

/**
 * Opens an email composer addressed to the localized email address.
 */
public class EmailUsAction extends ZIRequestFactory implements
	com.melrevia.mobile.mobbl.core.controller.a_2 {

    @Override
    public final MBOutcome a(MBDocument document, String outcome) {
	c_2 localizationService = c_2.a();
	Intent intent = new Intent(Intent.ACTION_SEND);
	// This type limits the chooser to apps that handle email messages.
	intent.setType("message/rfc822");
	// EXTRA_EMAIL takes a String array of recipients.
	intent.putExtra(Intent.EXTRA_EMAIL,
		new String[] { localizationService.a("emailAddress") });
	MBViewManager currentActivity = MBViewManager.p();
	currentActivity
		.q()
		.startActivity(
			Intent.createChooser(intent,
				localizationService.a("infoSendEmailTitle")));
	// No outcome, so the current screen stays.
	return null;
    }
}
