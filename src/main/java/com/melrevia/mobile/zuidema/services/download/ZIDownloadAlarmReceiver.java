/*
 * Handles an alarm broadcast by asking the expansion-file downloader library to start
 * ZIDownloaderService when a download is still required.
 */
package com.melrevia.mobile.zuidema.services.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class ZIDownloadAlarmReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            DownloaderService.startDownloadServiceIfRequired(context, intent, ZIDownloaderService.class);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // A package name that cannot be resolved is only logged, so the broadcast ends without
            // starting the service.
            Log.e("MOBBL", e.getMessage(), e);
        }
    }
}
