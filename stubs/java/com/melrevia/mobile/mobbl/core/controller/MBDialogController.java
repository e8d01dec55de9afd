// Stand-in for the framework's dialog controller (the framework is not in the repository): a named
// stack of pages in the view manager.
package com.melrevia.mobile.mobbl.core.controller;

import android.content.Intent;

import com.melrevia.mobile.mobbl.core.controller.util.MBBasicViewController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MBDialogController {
	private final MBViewManager viewManager;
	final List<MBBasicViewController> stack = new ArrayList<MBBasicViewController>();

	MBDialogController(MBViewManager viewManager) {
		this.viewManager = viewManager;
	}

	/** The controllers of this dialog's pages, the visible page's first. */
	public List<MBBasicViewController> getPageControllers() {
		List<MBBasicViewController> controllers = new ArrayList<MBBasicViewController>(stack);
		Collections.reverse(controllers);
		return controllers;
	}

	MBBasicViewController top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1);
	}

	public void startActivity(Intent intent) {
		viewManager.startActivity(intent);
	}
}
