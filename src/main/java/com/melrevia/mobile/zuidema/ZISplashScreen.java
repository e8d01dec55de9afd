/*
 * Runs once per launch and hands straight over to the view manager. onCreate picks the phone
 * configuration, asks the expansion downloader whether it needs to start, and copies the launch
 * intent's extras onto an intent for MBViewManager. It then starts that intent and finishes
 * itself, so this activity is never left on the back stack.
 */
package com.melrevia.mobile.zuidema;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;
import com.melrevia.mobile.mobbl.core.controller.MBViewManager;
import com.melrevia.mobile.mobbl.core.services.MetadataService;
import com.melrevia.mobile.zuidema.services.download.ZIDownloaderService;

/**
 * Launcher: sets the configuration, starts the expansion download check and opens the view manager
 * with this intent's extras, such as POST_INITIALOUTCOMES_OUTCOMENAME.
 */
public class ZISplashScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is set before MBViewManager starts, so the metadata loads from the phone
		// configuration.
		MetadataService.setConfigName("config/config_phone.xml");
		try {
			// A NameNotFoundException from the downloader is only logged, and the launch carries
			// on without the download check.
			DownloaderService.startDownloadServiceIfRequired(this, getIntent(), ZIDownloaderService.class);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("MOBBL", e.getMessage(), e);
		}
		Intent intent = new Intent(this, MBViewManager.class);
		// getExtras() returns null for a launch without extras, so in that case nothing is copied.
		if (getIntent().getExtras() != null) {
			intent.putExtras(getIntent().getExtras());
		}
		// If an MBViewManager is already in the task, CLEAR_TOP closes the activities above it.
		// SINGLE_TOP then hands the intent to that existing instance instead of creating a second
		// one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		// Finishing here means the back key from the view manager never returns to this screen.
		finish();
	}
}
