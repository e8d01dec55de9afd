// Stand-in for Google Play's expansion file downloader (a Google Play library, not served by any
// registry). It starts its service only when the main expansion file is missing, and its licence check
// always refuses, so nothing is downloaded.
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import java.io.File;

public abstract class DownloaderService extends Service {
	/**
	 * The main expansion file, main.<versionCode>.<package>.obb in the app's OBB folder,
	 * Android/obb/<package> on the shared storage.
	 */
	public static File getExpansionFile(Context context) throws PackageManager.NameNotFoundException {
		int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		File obbFolder = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + context.getPackageName());
		return new File(obbFolder, "main." + versionCode + "." + context.getPackageName() + ".obb");
	}

	/**
	 * The intent argument is ignored and nothing is returned; the library's method takes a pending
	 * intent and returns whether a download was needed.
	 */
	public static void startDownloadServiceIfRequired(Context context, Intent intent, Class<?> serviceClass)
			throws PackageManager.NameNotFoundException {
		if (!getExpansionFile(context).exists()) {
			context.startService(new Intent(context, serviceClass));
		}
	}

	public abstract String getPublicKey();

	public abstract byte[] getSALT();

	public abstract String getAlarmReceiverClassName();

	/** The licence check always refuses: no download starts. */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.w("DownloaderService", "Licence check refused; the expansion file is not downloaded");
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
