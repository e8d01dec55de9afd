package com.melrevia.mobile.zuidema.home;

import com.melrevia.mobile.mobbl.core.controller.MBOutcome;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.zuidema.base.ZIRequestFactory;
import com.melrevia.mobile.zuidema.services.rest.MessageService;
import com.melrevia.mobile.zuidema.state.ApplicationStateManager;

/**
 * Depending on whether user is already signed in or not, continues with the
 * login outcome or resets the application state and loads the news.
 */
public class HomeAction extends ZIRequestFactory implements
	com.melrevia.mobile.mobbl.core.controller.MBAction {

    @Override
    public final MBOutcome execute(MBDocument document, String outcome) {
	MBDocument applicationStateDocument = null;
	String outcomeNavigation = "OUTCOME-home";

	// Check if user is already signed in
	boolean isLoggedIn = Boolean.parseBoolean(ApplicationStateManager.getApplicationState().getValueForPath(
		"User[0]/@loggedIn"));

	if (isLoggedIn) {
	    // if the user is logged in continue with the login outcome
	    applicationStateDocument = ApplicationStateManager.getApplicationState();
	    outcomeNavigation = "OUTCOME-login";
	} else {

	    // reset the ApplicationState document and store it
	    ApplicationStateManager.getInstance().resetState();
	    com.melrevia.mobile.mobbl.core.services.DocumentService.getInstance()
		    .storeDocument(ApplicationStateManager.getInstance().getApplicationState());

	    // load all news items
	    applicationStateDocument = MessageService.loadNews();
	}

	// A null document from either path yields no outcome.
	if (applicationStateDocument == null) {
	    return null;
	} else {
	    return new MBOutcome(outcomeNavigation, applicationStateDocument);
	}
    }
}
