/*
 * Runnable that shows the configured popup; GroupContactAction posts it with runOnUiThread so the
 * dialog is created and shown on the UI thread.
 */
package com.melrevia.mobile.zuidema.groupcontact;

import android.app.AlertDialog;

final class ShowDialogRunnable implements Runnable {

    final GroupContactAction action;
    final AlertDialog.Builder builder;

    ShowDialogRunnable(GroupContactAction action, AlertDialog.Builder builder) {
	super();
	this.action = action;
	this.builder = builder;
    }

    @Override
    public final void run() {
	builder.show();
    }
}
