/*
 * Click handler for the info button on the main menu; each tap sends OUTCOME-info, without a
 * document, to the application controller, the same outcome as the header icon.
 */
package com.melrevia.mobile.zuidema.view.controllers.panels;

import android.view.View;

import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.controller.MBOutcome;

final class MenuInfoListener implements View.OnClickListener {
	final MainMenuController	controller;

	MenuInfoListener(MainMenuController controller) {
		this.controller = controller;
	}

	public final void onClick(View view) {
		MBApplicationController.getInstance().handleOutcome(new MBOutcome("OUTCOME-info", null));
	}
}
