/*
 * Fetches the Groups response and regroups its participants by group for display, and can show a
 * one-time sharing popup. Participants arrive as key/value entry lists; execute builds
 * GroupsForDisplay with one Group per distinct group id and one Participant per enrolment, then
 * flags whether sharing is hidden. The popup's button listeners all end by cancelling the dialog,
 * and ShareCancelListener then stores shareDataPopupShown, which execute checks before building
 * the popup again.
 */
package com.melrevia.mobile.zuidema.groupcontact;

import android.app.AlertDialog;

import com.melrevia.mobile.mobbl.core.controller.MBOutcome;
import com.melrevia.mobile.mobbl.core.controller.MBViewManager;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.model.MBElement;
import com.melrevia.mobile.mobbl.core.services.LocalizationService;
import com.melrevia.mobile.zuidema.base.ZIRequestFactory;
import com.melrevia.mobile.zuidema.state.ApplicationStateManager;

/**
 * Gathers the data for the group contact screen and, when not shown before,
 * displays a pop up about sharing contact details.
 */
public class GroupContactAction extends ZIRequestFactory implements
	com.melrevia.mobile.mobbl.core.controller.MBAction {

    @Override
    public final MBOutcome execute(MBDocument document, String outcome) {
	MBDocument requestDocument = createGenericRestRequest();
	requestDocument.setValue("GET", "Operation[0]/@httpMethod");
	MBDocument responseDocument = com.melrevia.mobile.mobbl.core.services.DocumentService.getInstance().loadDocument("Groups",
		requestDocument);

	// A missing Groups response ends the action with no display document, popup or outcome.
	if (responseDocument == null) {
	    return null;
	}

	MBDocument groupsDocument = com.melrevia.mobile.mobbl.core.services.DocumentService.getInstance().loadFreshDocument(
		"GroupsForDisplay");

	// read all participants
	for (MBElement participant : ((java.util.List<MBElement>) responseDocument
		.getValueForPath("/deelnemer/"))) {
	    // Missing entries read as empty text, so a participant without names shows as a single
	    // space.
	    String contentForDisplay = getEntryText("voornaam", participant) + " "
		    + getEntryText("achternaam", participant);
	    String emailAddress = getEntryText("gedeeldEmailAdres", participant);
	    String phoneNumber = getEntryText("telefoonnummer", participant);
	    String linkedinId = getEntryText("linkedInId", participant);

	    // for every participant get the enrolments
	    MBElement deelnamesMapElement = findEntryByKey("deelnames", participant);
	    java.util.List<MBElement> deelnamesElementList = deelnamesMapElement.getValueForPath("/map/");

	    // for every enrolment get the groupId and trainingName
	    for (MBElement deelnameElement : deelnamesElementList) {
		String groupId = getEntryText("groepId", deelnameElement);
		// check if the group is already in the groups document
		MBElement group = findGroupById(groupId, groupsDocument);
		// Groups are deduplicated by id: participant A in groups 1 and 2 plus participant B in
		// group 1 give Group 1 with A and B, and Group 2 with A.
		if (group == null) {
		    // if no group with this id exists in the groups document,
		    // set it
		    String trainingName = getEntryText("trainingNaam", deelnameElement);
		    group = groupsDocument.createElementWithName("Group");
		    group.setValue(groupId, "id[0]/@text()");
		    group.setValue(trainingName, "title[0]/@text()");
		}

		// append the participant
		MBElement participantElement = group.createElementWithName("Participant");
		participantElement.setValue(contentForDisplay, "/contentForDisplay[0]/@text()");
		participantElement.setValue(emailAddress, "/emailAddress[0]/@text()");
		participantElement.setValue(phoneNumber, "/phoneNumber[0]/@text()");
		participantElement.setValue(linkedinId, "/linkedinId[0]/@text()");

		// Stored after every enrolment, so the last store holds the full result; with no
		// enrolments at all nothing is stored here.
		com.melrevia.mobile.mobbl.core.services.DocumentService.getInstance().storeDocument(groupsDocument);
	    }
	}

	// Sharing is hidden only when the stored user email equals one fixed address; the flag goes to
	// the view and also blocks the popup.
	boolean shouldHideSharingFunctionalities = "participant@company.example"
		.equals(com.melrevia.mobile.mobbl.core.services.DocumentService.getInstance().loadDocument("ApplicationState")
			.getValueForPath("User[0]/@email"));
	groupsDocument.setValue(shouldHideSharingFunctionalities,
		"shouldHideSharingFunctionalities[0]/@text()");

	// show the dialog if not shown before
	// parseBoolean gives false for a missing attribute, so a user without the flag counts as not
	// yet shown.
	boolean shareDataPopupShown = Boolean.parseBoolean(ApplicationStateManager
		.getApplicationState().getValueForPath("User[0]/@shareDataPopupShown"));
	if (shouldHideSharingFunctionalities == false && shareDataPopupShown == false) {
	    MBViewManager currentActivity = MBViewManager.getInstance();
	    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(currentActivity);

	    LocalizationService localizationService = LocalizationService.getInstance();
	    String dialogTitle = localizationService.getTextForKey("pageInfoTitle");
	    alertDialogBuilder.setTitle(dialogTitle);

	    String dialogMessage = localizationService.getTextForKey("contactSharePopupText");
	    alertDialogBuilder.setMessage(dialogMessage);

	    alertDialogBuilder.setNegativeButton(localizationService.getTextForKey("cancelButton"),
		    new CancelClickListener(this));
	    alertDialogBuilder.setPositiveButton(localizationService.getTextForKey("continueLabel"),
		    new ShareClickListener(this, groupsDocument));
	    // Both buttons call dialog.cancel(), and a back press cancels too, so every way of closing
	    // the dialog marks the popup as shown.
	    alertDialogBuilder.setOnCancelListener(new ShareCancelListener(this));
	    // Only show() is posted to the UI thread, where Android requires dialogs to be shown.
	    currentActivity.runOnUiThread(new ShowDialogRunnable(this, alertDialogBuilder));
	}

	// The outcome is returned without waiting for the user's answer to the popup.
	return new MBOutcome("OUTCOME-group_contact", groupsDocument);
    }

    /**
     * Linear scan by id text; null tells execute to create the group.
     */
    private static MBElement findGroupById(String groepId, MBDocument document) {
	java.util.List<MBElement> groupElementList = document.getValueForPath("/Group/");
	for (MBElement group : groupElementList) {
	    String id = group.getValueForPath("id[0]/@text()");
	    if (id.equals(groepId)) {
		return group;
	    }
	}
	return null;
    }

    /**
     * Returns the first entry child whose key attribute equals key, or null when none does.
     */
    private static MBElement findEntryByKey(String key, MBElement node) {
	java.util.List<MBElement> elems = node.getValueForPath("/entry/");

	for (MBElement element : elems) {
	    String attribute = element.getValueForAttribute("key");
	    if (attribute.equals(key)) {
		return element;
	    }
	}

	return null;
    }

    /**
     * A missing entry yields empty text rather than null.
     */
    private String getEntryText(String key, MBElement element) {
	MBElement entry = findEntryByKey(key, element);
	if (entry != null) {
	    return entry.getValueForPath("@text()");
	} else {
	    return "";
	}
    }
}
