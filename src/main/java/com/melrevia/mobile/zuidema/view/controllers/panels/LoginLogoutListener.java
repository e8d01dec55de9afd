/*
 * Logs out from the login page. It clears the application state, finishes the current activity
 * through the view manager, and then launches the splash screen.
 */
package com.melrevia.mobile.zuidema.view.controllers.panels;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.controller.MBViewManager;
import com.melrevia.mobile.zuidema.ZISplashScreen;
import com.melrevia.mobile.zuidema.state.ApplicationStateManager;

final class LoginLogoutListener implements View.OnClickListener {

	final LoginController	controller;

	LoginLogoutListener(LoginController controller) {
		this.controller = controller;
	}

	public final void onClick(View view) {
		// The state is reset before the splash screen is started, so the new screen begins with
		// the reset state rather than the old one.
		ApplicationStateManager.getInstance().resetState();
		MBApplicationController applicationController = MBApplicationController.getInstance();
		MBViewManager viewManager = applicationController.getViewManager();
		viewManager.finish();
		Context context = view.getContext();
		Intent intent = new Intent(context, ZISplashScreen.class);
		MBApplicationController.getInstance().getViewManager().startActivity(intent);
	}
}
