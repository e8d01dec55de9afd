/*
 * Opens the phone dialer with the localized support number: execute builds a tel: URI from the
 * phoneNumber text and starts a dial intent through a chooser titled by infoCallUsTitle, launched
 * from the active dialog.
 */
package com.melrevia.mobile.zuidema.contact;

import android.content.Intent;
import android.net.Uri;

import com.melrevia.mobile.mobbl.core.controller.MBOutcome;
import com.melrevia.mobile.mobbl.core.controller.MBViewManager;
import com.melrevia.mobile.mobbl.core.model.MBDocument;
import com.melrevia.mobile.mobbl.core.services.LocalizationService;
import com.melrevia.mobile.zuidema.base.ZIRequestFactory;

public class CallUsAction extends ZIRequestFactory implements
	com.melrevia.mobile.mobbl.core.controller.MBAction {

    @Override
    public final MBOutcome execute(MBDocument document, String s) {
	LocalizationService localizationService = LocalizationService.getInstance();
	String phoneNumber = localizationService.getTextForKey("phoneNumber");
	String uri = "tel:" + phoneNumber;
	// ACTION_DIAL only fills in the dialer and the user still has to place the call, so no call
	// permission is needed.
	Intent intent = new Intent(Intent.ACTION_DIAL);
	intent.setData(Uri.parse(uri));
	MBViewManager currentActivity = MBViewManager.getInstance();
	currentActivity.getActiveDialog().startActivity(
		Intent.createChooser(intent,
			localizationService.getTextForKey("infoCallUsTitle")));

	return null;
    }
}
