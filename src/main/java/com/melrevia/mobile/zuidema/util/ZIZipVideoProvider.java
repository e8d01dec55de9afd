package com.melrevia.mobile.zuidema.util;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import com.android.vending.expansion.zipfile.APEZProvider;
import com.melrevia.mobile.mobbl.core.services.ResourceService;

import java.io.FileNotFoundException;

public class ZIZipVideoProvider extends APEZProvider{
    
    // Provider authority, specific to the brand
    @Override
    public final String getAuthority() {
        // The authority is the class name plus the brandName resource, e.g.
        // "com.melrevia.mobile.zuidema.util.ZIZipVideoProvider.X" for brand X, and must match the
        // declared provider authority.
        return ZIZipVideoProvider.class.getName() + "." + ResourceService.getInstance().getString("brandName");
    }
    
    // Reports a missing expansion file as FileNotFoundException
    @Override
    public AssetFileDescriptor openAssetFile(final Uri uri, final String mode) throws FileNotFoundException {
        try {
            return super.openAssetFile(uri, mode);
        }
        catch (NullPointerException npe) {
            throw new FileNotFoundException("Expansion file has not been downloaded yet");
        }
    }    
}
