/*
 * Handles OK on the network error dialog: it cancels the dialog and, when finishActivity is true,
 * also finishes the activity that showNetworkErrorDialog passed in.
 */
package com.melrevia.mobile.zuidema.services.rest;

import android.app.Activity;
import android.content.DialogInterface;

final class NetworkErrorClickListener implements android.content.DialogInterface.OnClickListener {

	final boolean finishActivity;
	final Activity activity;

	NetworkErrorClickListener(boolean finishActivity, Activity activity) {
		this.finishActivity = finishActivity;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		if (finishActivity) {
			activity.finish();
		}
	}
}
