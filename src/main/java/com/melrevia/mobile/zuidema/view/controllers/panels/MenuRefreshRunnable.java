/*
 * Runs on the UI thread and replaces the menu scroll view's content with a new buildMenuView
 * result; it needs scrollView to be already set by buildView.
 */
package com.melrevia.mobile.zuidema.view.controllers.panels;

final class MenuRefreshRunnable implements Runnable {
	final MainMenuController controller;

	MenuRefreshRunnable(MainMenuController controller) {
		this.controller = controller;
	}

	public final void run() {
		this.controller.scrollView.removeAllViews();
		this.controller.scrollView.addView(this.controller.buildMenuView());
	}
}
