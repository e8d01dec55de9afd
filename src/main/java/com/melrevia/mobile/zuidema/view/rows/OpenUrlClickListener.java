package com.melrevia.mobile.zuidema.view.rows;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melrevia.mobile.mobbl.core.controller.MBViewManager;

/**
 * Opens the row's URL in whichever app handles ACTION_VIEW for it.
 */
final class OpenUrlClickListener implements View.OnClickListener {
	final LabelledComponentRow owner;
	final String url;

	OpenUrlClickListener(LabelledComponentRow owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public final void onClick(View view) {
		MBViewManager.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
