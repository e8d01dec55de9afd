/*
 * Logs out from the main menu. It resets the application state, finishes the current activity
 * through the view manager, and then starts the splash screen.
 */
package com.melrevia.mobile.zuidema.view.controllers.panels;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.controller.MBViewManager;
import com.melrevia.mobile.zuidema.ZISplashScreen;
import com.melrevia.mobile.zuidema.state.ApplicationStateManager;

final class MenuLogoutListener implements View.OnClickListener {
	final MainMenuController	controller;

	MenuLogoutListener(MainMenuController controller) {
		this.controller = controller;
	}

	public final void onClick(View view) {
		// The state is reset first, so the splash screen that starts afterwards sees the cleared
		// state, not the previous session's.
		ApplicationStateManager.getInstance().resetState();
		final MBApplicationController instance = MBApplicationController.getInstance();
		MBViewManager viewManager = instance.getViewManager();
		viewManager.finish();
		Context context = view.getContext();
		Intent intent = new Intent(context, ZISplashScreen.class);
		MBApplicationController.getInstance().getViewManager().startActivity(intent);
	}
}
