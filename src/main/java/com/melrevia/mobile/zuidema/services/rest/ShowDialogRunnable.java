/*
 * Wraps an AlertDialog builder so that showNetworkErrorDialog can have it shown on the UI thread.
 */
package com.melrevia.mobile.zuidema.services.rest;

final class ShowDialogRunnable implements Runnable {

	final android.app.AlertDialog.Builder builder;

	ShowDialogRunnable(android.app.AlertDialog.Builder builder) {
		this.builder = builder;
	}

	@Override
	public final void run() {
		builder.show();
	}
}
