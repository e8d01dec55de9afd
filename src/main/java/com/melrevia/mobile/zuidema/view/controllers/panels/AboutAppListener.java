/*
 * Click handler for the about button on the login form: each tap sends OUTCOME-about-app, without
 * a document, to the application controller, which decides where to go.
 */
package com.melrevia.mobile.zuidema.view.controllers.panels;

import android.view.View;

import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.controller.MBOutcome;

final class AboutAppListener implements View.OnClickListener {
	final LoginController	controller;

	AboutAppListener(LoginController controller) {
		this.controller = controller;
	}

	public final void onClick(View view) {
		MBApplicationController.getInstance().handleOutcome(new MBOutcome("OUTCOME-about-app", null));
	}
}
