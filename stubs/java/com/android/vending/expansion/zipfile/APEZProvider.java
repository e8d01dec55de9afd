// Stand-in for Google Play's expansion zip provider (a Google Play library, not served by any
// registry): serves the entries of the main expansion file. When that file is missing it fails with a
// NullPointerException.
package com.android.vending.expansion.zipfile;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public abstract class APEZProvider extends ContentProvider {
	public abstract String getAuthority();

	@Override
	public boolean onCreate() {
		return true;
	}

	/** The entry named by the Uri's path, copied out of the expansion file. */
	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
		ZipFile expansion = openExpansionFile();
		String name = uri.getPath().substring(1);
		ZipEntry entry = expansion.getEntry(name);
		if (entry == null) {
			throw new FileNotFoundException(name);
		}
		try {
			// Every entry is copied into the cache folder before it is opened, so compressed
			// entries work too; the library's provider serves entries in place from the main and
			// patch files.
			File copy = new File(getContext().getCacheDir(), name.replace('/', '_'));
			InputStream in = expansion.getInputStream(entry);
			FileOutputStream out = new FileOutputStream(copy);
			byte[] buffer = new byte[8192];
			for (int read = in.read(buffer); read > 0; read = in.read(buffer)) {
				out.write(buffer, 0, read);
			}
			out.close();
			in.close();
			expansion.close();
			return new AssetFileDescriptor(ParcelFileDescriptor.open(copy, ParcelFileDescriptor.MODE_READ_ONLY), 0, copy.length());
		} catch (java.io.IOException e) {
			throw new FileNotFoundException(e.getMessage());
		}
	}

	/** The expansion file, or null when it is not there. */
	private ZipFile openExpansionFile() {
		try {
			File file = DownloaderService.getExpansionFile(getContext());
			return file.exists() ? new ZipFile(file) : null;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public String getType(Uri uri) {
		// Same type for every Uri in this stub; the library's provider returns its asset item
		// type.
		return "video/mp4";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
