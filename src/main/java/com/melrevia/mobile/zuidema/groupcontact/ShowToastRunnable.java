/*
 * Runnable that shows a long toast with the given message on the given activity;
 * ShareContactAction posts it to the UI thread to report whether sharing succeeded.
 */
package com.melrevia.mobile.zuidema.groupcontact;

import android.app.Activity;
import android.widget.Toast;

final class ShowToastRunnable implements Runnable {

    final ShareContactAction action;
    final Activity activity;
    final String message;

    ShowToastRunnable(ShareContactAction action, Activity activity, String message) {
	super();
	this.action = action;
	this.activity = activity;
	this.message = message;
    }

    @Override
    public final void run() {
	Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
