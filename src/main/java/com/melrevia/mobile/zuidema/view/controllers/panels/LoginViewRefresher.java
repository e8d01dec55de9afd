/*
 * Runs on the UI thread and swaps the login scroll view's content for a newly built form; it needs
 * scrollView to be already set by buildView.
 */
package com.melrevia.mobile.zuidema.view.controllers.panels;

final class LoginViewRefresher implements Runnable {
	final LoginController	controller;

	LoginViewRefresher(LoginController controller) {
		this.controller = controller;
	}

	public final void run() {
		this.controller.scrollView.removeAllViews();
		this.controller.scrollView.addView(this.controller.buildLoginView());
	}
}
