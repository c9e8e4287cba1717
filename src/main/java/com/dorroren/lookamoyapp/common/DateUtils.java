/*
 * Formats and parses dates with shared SimpleDateFormat instances fixed to the Canada locale.
 * There is a 12-hour display form with an AM/PM marker, SQL date and date-time forms, and a
 * compact timestamp. convertDate turns a display string into the SQL date-time form by chaining
 * parseDate and formatSqlDateTime.
 */
package com.dorroren.lookamoyapp.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
	/**
	 * The hh:mm a pattern gives 12-hour time, so 14:05 renders as 02:05 followed by the locale's
	 * afternoon marker.
	 */
	private static final SimpleDateFormat CANADA_FORMAT = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.CANADA);
	private static final SimpleDateFormat SQL_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CANADA);
	private static final SimpleDateFormat SQL_DATETIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CANADA);
	/**
	 * Produces a 14-digit, 24-hour timestamp with no separators.
	 */
	private static final SimpleDateFormat PHOTO_TIMESTAMP_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CANADA);
	
	public static Date now() {
		return new Date();
	}
	
	public static String formatNow() {
		return CANADA_FORMAT.format(now());
	}
	
	public static Date parseDate(String dateStr) {
		Date date = null;
		try {
			// Returns null when the string does not match the display pattern, because the
			// ParseException is swallowed.
			date = CANADA_FORMAT.parse(dateStr);
		} catch (ParseException e) {
		}
		return date;
	}
	
	public static String convertDate(String dateStr){
		// If parseDate returns null, SimpleDateFormat.format throws a NullPointerException, so the
		// input must already match the display pattern.
		return formatSqlDateTime(parseDate(dateStr));
	}

	public static String formatSqlDate(Date date) {
		return SQL_DATE_FORMAT.format(date);
	}
	
	public static String formatSqlDateTime(Date date) {
		return SQL_DATETIME_FORMAT.format(date);
	}
	
	public static String formatPhotoTimestamp() {
		return PHOTO_TIMESTAMP_FORMAT.format(now());
	}
}
