package com.melrevia.mobile.zuidema.services.download;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class ZIDownloaderService extends DownloaderService {

    // You should also modify this salt
    public static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

    // Public key of the application
    @Override
    public final String getPublicKey() {
        // Insert your public key here
        return "YOUR_BASE64_PUBLIC_KEY";
    }

    // Salt
    @Override
    public final byte[] getSALT() {
        return SALT;
    }
    
    // Class name of the alarm receiver
    @Override
    public final String getAlarmReceiverClassName() {
        // Must name ZIDownloadAlarmReceiver, which passes ZIDownloaderService.class back, so the
        // two classes have to stay paired when either is renamed.
        return ZIDownloadAlarmReceiver.class.getName();
    }

}
