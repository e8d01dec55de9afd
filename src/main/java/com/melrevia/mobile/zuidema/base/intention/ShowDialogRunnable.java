/*
 * Holds a prepared alert builder and shows it when run, so the feedback action can post the show
 * call onto the UI thread.
 */
package com.melrevia.mobile.zuidema.base.intention;

import android.app.AlertDialog;

final class ShowDialogRunnable implements Runnable {
	final AlertDialog.Builder builder;
	final PersonalIntensionFeedbackAction operation;

	ShowDialogRunnable(PersonalIntensionFeedbackAction action, AlertDialog.Builder builder) {
		this.operation = action;
		this.builder = builder;
	}

	@Override
	public final void run() {
		builder.show();
	}
}
