/*
 * Wraps the stored ApplicationState document: each call loads it fresh through DocumentService,
 * and the changing methods store it back.
 */
package com.melrevia.mobile.zuidema.state;

import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.services.DocumentService;

public final class ApplicationStateManager {
	private static ApplicationStateManager instance;

	private ApplicationStateManager() {
	}

	public static ApplicationStateManager getInstance() {
		if (instance == null) {
			instance = new ApplicationStateManager();
		}
		return instance;
	}

	public static MBDocument getApplicationState() {
		return DocumentService.getInstance().loadDocument("ApplicationState");
	}

	/**
	 * Sets endOfPracticePeriodAlertDisplayed to true under the User's Training element, then
	 * stores the whole document.
	 */
	public final void markPracticePeriodAlertDisplayed(boolean b) {
		MBDocument document = getApplicationState();
		document.setValue(true, "/User[0]/Training[0]/@endOfPracticePeriodAlertDisplayed");
		DocumentService.getInstance().storeDocument(document);
	}

	/**
	 * Replaces the stored state with a freshly created document of the same definition, so earlier
	 * user values no longer remain in the store.
	 */
	public final void resetState() {
		MBDocument document = getApplicationState().getDefinition().createDocument();
		DocumentService.getInstance().storeDocument(document);
	}

	/**
	 * Reads the name attribute of the first User element from a freshly loaded state.
	 */
	public final String getUserName() {
		return getApplicationState().getValueForPath("User[0]/@name");
	}
}
