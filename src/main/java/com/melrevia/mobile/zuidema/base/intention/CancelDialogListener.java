/*
 * Cancels the personal-intention feedback dialog when its button is pressed; which button was
 * pressed is not read.
 */
package com.melrevia.mobile.zuidema.base.intention;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final PersonalIntensionFeedbackAction operation;

	CancelDialogListener(PersonalIntensionFeedbackAction action) {
		this.operation = action;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		dialog.cancel();
	}
}
