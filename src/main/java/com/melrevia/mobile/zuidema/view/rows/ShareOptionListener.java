/*
 * Handles the choice in a contact-share option list. types and values are parallel lists indexed
 * by the chosen item. Phone entries open a dialer chooser and email entries open a mail chooser.
 * LinkedIn entries store the member id and participant name in a transfer document and fire an
 * outcome carrying it.
 */
package com.melrevia.mobile.zuidema.view.rows;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.controller.MBOutcome;
import com.melrevia.mobile.mobbl.core.controller.MBViewManager;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.services.DocumentService;
import com.melrevia.mobile.mobbl.core.services.LocalizationService;

import java.util.ArrayList;

final class ShareOptionListener implements DialogInterface.OnClickListener {

	/**
	 * types.get(i) names the kind of entry i ("phone", "email" or "linkedin"), and values.get(i)
	 * holds its number, address or id.
	 */
	final ArrayList		types;
	final ArrayList		values;
	final String		participantName;
	final ContactShareRow	parent;

	ShareOptionListener(ContactShareRow parent, ArrayList types, ArrayList values, String participantName) {
		this.parent = parent;
		this.types = types;
		this.values = values;
		this.participantName = participantName;
	}

	/**
	 * which must index both lists; a type matching none of the three names does nothing.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		if ("phone".equals(this.types.get(which))) {
			// For types ["phone","email"] and which 0, values.get(0) becomes the tel: URI and also
			// fills the chooser title.
			String uri = "tel:" + values.get(which);
			Intent intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse(uri));

			// Gebruik chooser
			MBViewManager.getInstance().getActiveDialog().startActivity(Intent.createChooser(intent, LocalizationService.getInstance().getTextForKey("contactShareCallMemberTitle", values.get(which))));
		} else if ("email".equals(this.types.get(which))) {
			String mailto = (String) values.get(which);

			// The message/rfc822 type limits the chooser to mail apps, and the address is passed
			// as a one-element recipient array.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("message/rfc822");
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] { mailto });

			MBViewManager.getInstance().getActiveDialog().startActivity(Intent.createChooser(intent, LocalizationService.getInstance().getTextForKey("contactShareEmailMemberTitle")));
		} else if ("linkedin".equals(this.types.get(which))) {
			String linkedInId = (String) values.get(which);

			// The transfer document is stored before the outcome fires, and the same instance
			// travels with the outcome.
			MBDocument retrieveDocument = DocumentService.getInstance().loadDocument("LinkedInTransferDocument");
			retrieveDocument.setValue(linkedInId, "ID[0]/@text()");
			retrieveDocument.setValue(this.participantName, "ParticipantName[0]/@text()");
			DocumentService.getInstance().storeDocument(retrieveDocument);
			
			MBOutcome outcome = new MBOutcome("OUTCOME-linkedin-authentication-invite", retrieveDocument);
			MBApplicationController.getInstance().handleOutcome(outcome);
		}
	}
}
