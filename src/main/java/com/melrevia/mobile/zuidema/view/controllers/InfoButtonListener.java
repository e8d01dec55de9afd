/*
 * Click handler for the header info icon: every tap hands OUTCOME-info, with no document, to the
 * application controller, which does the navigation.
 */
package com.melrevia.mobile.zuidema.view.controllers;

import android.view.View;

import com.melrevia.mobile.mobbl.core.controller.MBApplicationController;
import com.melrevia.mobile.mobbl.core.controller.MBOutcome;

final class InfoButtonListener implements View.OnClickListener {

	public final void onClick(View view) {
		MBApplicationController.getInstance().handleOutcome(new MBOutcome("OUTCOME-info", null));
	}
}
