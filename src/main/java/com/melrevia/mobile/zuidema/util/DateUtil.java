/*
 * Lazily created singleton that turns server timestamps into display text. It parses with one
 * fixed pattern and formats with a pattern chosen by the caller.
 */
package com.melrevia.mobile.zuidema.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Formats the server's timestamps, such as "2013-05-07T14:30:00+0200".
 */
public final class DateUtil {
	private static DateUtil instance;

	private DateUtil() {
	}

	public static DateUtil getInstance() {
		if (instance == null) {
			instance = new DateUtil();
		}
		return instance;
	}

	/**
	 * The timestamp in the given pattern, or null when it is not in the server's form.
	 */
	public final String formatDate(String timestamp, String pattern) {
		try {
			// 'Z' accepts offsets such as "+0200", and the output is rendered in the default time
			// zone and locale. So "2026-10-15T10:30:00+0200" with "dd-MM" gives a day that depends
			// on the device's zone, and the tests build expected labels through this method for
			// that reason. An invalid output pattern throws IllegalArgumentException rather than
			// returning null.
			return new SimpleDateFormat(pattern).format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(timestamp));
		} catch (ParseException e) {
			return null;
		}
	}
}
