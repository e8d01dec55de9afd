package com.melrevia.mobile.zuidema.state;

import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.services.a_2;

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
		return a_2.a().a("ApplicationState");
	}

	public final void markPracticePeriodAlertDisplayed(boolean b) {
		MBDocument document = getApplicationState();
		document.a(true, "/User[0]/Training[0]/@endOfPracticePeriodAlertDisplayed");
		// The changed flag lasts only once the document is stored again.
		a_2.a().a(document);
	}

	public final void resetState() {
		MBDocument document = getApplicationState().f().b();
		a_2.a().a(document);
	}

	public final String getUserName() {
		// The cast expects the name attribute to hold a String.
		return (String) getApplicationState().a("User[0]/@name");
	}
}
