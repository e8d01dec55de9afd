/*
 * Handles the login button. It reads the two EditTexts captured by one buildLoginView call, then
 * either warns about missing input or saves the credentials and moves on. Because each rebuilt
 * form creates a new listener, this listener always reads the fields the user currently sees.
 */
package com.melrevia.mobile.zuidema.view.controllers.panels;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.melrevia.mobile.android.util.StringUtils;
import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.controller.MBViewManager;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.services.DocumentService;
import com.melrevia.mobile.mobbl.core.services.LocalizationService;
import com.melrevia.mobile.zuidema.state.ApplicationStateManager;

final class LoginClickListener implements View.OnClickListener {
	final LoginController		controller;
	final EditText				emailField;
	final EditText				passwordField;

	LoginClickListener(LoginController controller, EditText emailField, EditText passwordField) {
		this.controller = controller;
		this.emailField = emailField;
		this.passwordField = passwordField;
	}

	public final void onClick(View view) {
		MBViewManager.getInstance().hideSoftKeyboard(view);

		String email = this.emailField.getText().toString();
		String password = this.passwordField.getText().toString();

		// Only emptiness is checked, so an email of "x" with any non-empty password passes. With
		// either field blank, the alert is shown and nothing is stored or navigated.
		if (StringUtils.isEmpty(email) || StringUtils.isEmpty(password)) {
			MBApplicationController applicationController = MBApplicationController.getInstance();
			MBViewManager viewManager = applicationController.getViewManager();
			// The view manager serves as the dialog's context.
			AlertDialog.Builder builder = new AlertDialog.Builder(viewManager);
			String title = LocalizationService.getInstance().getTextForKey("Message");
			builder.setTitle(title);
			String message = LocalizationService.getInstance().getTextForKey("wrongCredentials");
			builder.setMessage(message);
			String okLabel = LocalizationService.getInstance().getTextForKey("OK");
			DialogInterface.OnClickListener okListener = new DismissDialogListener(this);
			builder.setPositiveButton(okLabel, okListener);
			builder.show();
		} else {
			// Both values go into the first User element of the shared application-state document.
			// That document is stored before OUTCOME-login fires, so whatever handles the outcome
			// can read the credentials.
			MBDocument doc = ApplicationStateManager.getApplicationState();
			doc.setValue(email, "User[0]/@email");
			doc.setValue(password, "User[0]/@password");
			DocumentService.getInstance().storeDocument(doc);
			this.controller.getPage().handleOutcome("OUTCOME-login");
		}
	}
}
