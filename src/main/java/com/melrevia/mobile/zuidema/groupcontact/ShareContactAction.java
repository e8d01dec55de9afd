/*
 * Submits the user's contact sharing choices: execute reads the value and selected flag of
 * LinkedIn, Email and Phone from the share form, writes each into the ParticipantRequest document,
 * sends it by loading ParticipantResponse, and reports the result in a toast. The form document is
 * stored only when a response arrives, and the screen is then popped either way.
 */
package com.melrevia.mobile.zuidema.groupcontact;

import android.app.Activity;

import com.melrevia.mobile.android.util.StringUtils;
import com.melrevia.mobile.mobbl.core.controller.MBOutcome;
import com.melrevia.mobile.mobbl.core.controller.MBViewManager;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.services.LocalizationService;
import com.melrevia.mobile.zuidema.base.ZIRequestFactory;

/**
 * Reads the share checkbox values and adds them to the ParticipantRequest
 * document. A value that is not selected or is empty is sent as an empty
 * string.
 */
public class ShareContactAction extends ZIRequestFactory implements
	com.melrevia.mobile.mobbl.core.controller.MBAction {

    /**
     * Null yields false; otherwise only a case-insensitive "true" counts, so "TRUE" gives true
     * while "yes" or "1" give false.
     */
    private static boolean parseFlag(String aFlag) {
	boolean flag = false;
	if (aFlag != null) {
	    try {
		flag = Boolean.parseBoolean(aFlag);
	    } catch (Exception ex) {
		flag = false;
	    }
	}
	return flag;
    }

    @Override
    public final MBOutcome execute(MBDocument document, String outcome) {
	// read all the share values from the document
	String linkedInValue = document.getValueForPath("/User[0]/Share[0]/LinkedIn[0]/@value");
	String linkedInSelectedValue = document.getValueForPath("/User[0]/Share[0]/LinkedIn[0]/@selected");

	String emailAdressValue = document.getValueForPath("/User[0]/Share[0]/Email[0]/@value");
	String emailAdressSelectedValue = document.getValueForPath("/User[0]/Share[0]/Email[0]/@selected");

	String phoneValue = document.getValueForPath("/User[0]/Share[0]/Phone[0]/@value");
	String phoneSelectedValue = document.getValueForPath("/User[0]/Share[0]/Phone[0]/@selected");

	// load the ParticipantRequest document and add the values
	MBDocument requestDocument = com.melrevia.mobile.mobbl.core.services.DocumentService.getInstance().loadDocument(
		"ParticipantRequest");

	// A channel is shared only when selected and non-blank: selected true with a blank value sends
	// an empty string, as does a filled value with selected false; each field is written every
	// time, so the request always carries all three.
	if (parseFlag(linkedInSelectedValue) && !StringUtils.isBlank(linkedInValue)) {
	    requestDocument.setValue(linkedInValue, "deelnemer[0]/linkedInId[0]/@text()");
	} else {
	    requestDocument.setValue("", "deelnemer[0]/linkedInId[0]/@text()");
	}

	if (parseFlag(emailAdressSelectedValue) && !StringUtils.isBlank(emailAdressValue)) {
	    requestDocument.setValue(emailAdressValue, "deelnemer[0]/gedeeldEmailAdres[0]/@text()");
	} else {
	    requestDocument.setValue("", "deelnemer[0]/gedeeldEmailAdres[0]/@text()");
	}

	if (parseFlag(phoneSelectedValue) && !StringUtils.isBlank(phoneValue)) {
	    requestDocument.setValue(phoneValue, "deelnemer[0]/telefoonnummer[0]/@text()");
	} else {
	    requestDocument.setValue("", "deelnemer[0]/telefoonnummer[0]/@text()");
	}

	MBDocument responseDocument = com.melrevia.mobile.mobbl.core.services.DocumentService.getInstance().loadDocument(
		"ParticipantResponse", requestDocument);

	Activity currentActivity = MBViewManager.getInstance();
	LocalizationService localizationService = LocalizationService.getInstance();
	String message;
	if (responseDocument != null) {
	    // On success the incoming form document is stored, keeping the user's choices; on failure
	    // it is left unstored.
	    com.melrevia.mobile.mobbl.core.services.DocumentService.getInstance().storeDocument(document);
	    message = localizationService.getTextForKey("contactSharedSuccessPopupText");
	} else {
	    message = localizationService.getTextForKey("contactSharedFailedPopupText");
	}
	currentActivity.runOnUiThread(new ShowToastRunnable(this, currentActivity, message));

	// The pop outcome carries no document and is returned whether the submit succeeded or failed.
	return new MBOutcome("OUTCOME-pop", null);
    }
}
