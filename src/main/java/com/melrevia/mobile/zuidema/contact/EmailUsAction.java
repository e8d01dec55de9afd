/*
 * Starts an email compose flow to the localized contact address: execute builds an ACTION_SEND
 * intent with the emailAddress text as recipient and launches it through a chooser titled by
 * infoSendEmailTitle, from the active dialog.
 */
package com.melrevia.mobile.zuidema.contact;

import android.content.Intent;

import com.melrevia.mobile.mobbl.core.controller.MBOutcome;
import com.melrevia.mobile.mobbl.core.controller.MBViewManager;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.services.LocalizationService;
import com.melrevia.mobile.zuidema.base.ZIRequestFactory;

public class EmailUsAction extends ZIRequestFactory implements
	com.melrevia.mobile.mobbl.core.controller.MBAction {

    @Override
    public final MBOutcome execute(MBDocument document, String outcome) {
	LocalizationService localizationService = LocalizationService.getInstance();
	Intent intent = new Intent(Intent.ACTION_SEND);
	// The message/rfc822 type narrows the chooser to apps that handle email messages.
	intent.setType("message/rfc822");
	intent.putExtra(Intent.EXTRA_EMAIL,
		new String[] { localizationService.getTextForKey("emailAddress") });
	MBViewManager currentActivity = MBViewManager.getInstance();
	currentActivity
		.getActiveDialog()
		.startActivity(
			Intent.createChooser(intent,
				localizationService.getTextForKey("infoSendEmailTitle")));
	return null;
    }
}
