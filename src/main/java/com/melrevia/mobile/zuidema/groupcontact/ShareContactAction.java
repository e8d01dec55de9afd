package com.melrevia.mobile.zuidema.groupcontact;

import android.app.Activity;

import com.melrevia.mobile.a.a.r;
import com.melrevia.mobile.mobbl.core.controller.MBOutcome;
import com.melrevia.mobile.mobbl.core.controller.MBViewManager;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.services.c_2;
import com.melrevia.mobile.zuidema.base.ZIRequestFactory;

/**
 * Reads the share checkbox values and adds them to the ParticipantRequest
 * document. A value that is not selected or is empty is sent as an empty
 * string.
 */
public class ShareContactAction extends ZIRequestFactory implements
	com.melrevia.mobile.mobbl.core.controller.a_2 {

    /**
     * A null flag gives false; parseBoolean is true only for "true", ignoring case.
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
    public final MBOutcome a(MBDocument document, String outcome) {
	// read all the share values from the document
	String linkedInValue = document.a("/User[0]/Share[0]/LinkedIn[0]/@value");
	String linkedInSelectedValue = document.a("/User[0]/Share[0]/LinkedIn[0]/@selected");

	String emailAdressValue = document.a("/User[0]/Share[0]/Email[0]/@value");
	String emailAdressSelectedValue = document.a("/User[0]/Share[0]/Email[0]/@selected");

	String phoneValue = document.a("/User[0]/Share[0]/Phone[0]/@value");
	String phoneSelectedValue = document.a("/User[0]/Share[0]/Phone[0]/@selected");

	// load the ParticipantRequest document and add the values
	MBDocument requestDocument = com.melrevia.mobile.mobbl.core.services.a_2.a().a(
		"ParticipantRequest");

	// Unless selected, each field is written as an empty string, so the request always carries all
	// three fields.
	if (parseFlag(linkedInSelectedValue) && !r.c(linkedInValue)) {
	    requestDocument.a(linkedInValue, "deelnemer[0]/linkedInId[0]/@text()");
	} else {
	    requestDocument.a("", "deelnemer[0]/linkedInId[0]/@text()");
	}

	if (parseFlag(emailAdressSelectedValue) && !r.c(emailAdressValue)) {
	    requestDocument.a(emailAdressValue, "deelnemer[0]/gedeeldEmailAdres[0]/@text()");
	} else {
	    requestDocument.a("", "deelnemer[0]/gedeeldEmailAdres[0]/@text()");
	}

	if (parseFlag(phoneSelectedValue) && !r.c(phoneValue)) {
	    requestDocument.a(phoneValue, "deelnemer[0]/telefoonnummer[0]/@text()");
	} else {
	    requestDocument.a("", "deelnemer[0]/telefoonnummer[0]/@text()");
	}

	MBDocument responseDocument = com.melrevia.mobile.mobbl.core.services.a_2.a().a(
		"ParticipantResponse", requestDocument);

	Activity currentActivity = MBViewManager.p();
	c_2 localizationService = c_2.a();
	String message;
	// A null response shows the failure message, and the form document is passed on only on
	// success.
	if (responseDocument != null) {
	    com.melrevia.mobile.mobbl.core.services.a_2.a().a(document);
	    message = localizationService.a("contactSharedSuccessPopupText");
	} else {
	    message = localizationService.a("contactSharedFailedPopupText");
	}
	// Toasts must be shown from the UI thread, so the message is posted there.
	currentActivity.runOnUiThread(new ShowToastRunnable(this, currentActivity, message));

	// Returns the pop outcome whether sharing succeeded or failed.
	return new MBOutcome("OUTCOME-pop", null);
    }
}
