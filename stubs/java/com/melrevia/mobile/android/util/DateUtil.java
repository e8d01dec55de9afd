// Stand-in for the framework's date utility (not in the repository): formats dates with a mask and
// reads the ISO text that the date and time selectors store.
package com.melrevia.mobile.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateUtil {
	/** The form in which the date and time selectors store their value. */
	public static final String ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

	private DateUtil() {
	}

	public static String format(Date date, String mask) {
		return new SimpleDateFormat(mask == null ? ISO_FORMAT : mask).format(date);
	}

	/** The calendar for a stored ISO text, or null when the text is blank or not a date. */
	public static Calendar dateStringToCalendar(String text) {
		if (StringUtils.isBlank(text)) {
			return null;
		}
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new SimpleDateFormat(ISO_FORMAT).parse(text));
			return calendar;
		} catch (ParseException e) {
			return null;
		}
	}
}
