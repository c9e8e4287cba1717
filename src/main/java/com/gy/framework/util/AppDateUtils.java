package com.gy.framework.util;

import java.util.Date;

public class AppDateUtils {

	/**
	 * "yyyy-MM-dd HH:mm"; an empty string for a null date.
	 */
	public static String format(Date date) {
		if (date == null) {
			return "";
		}
		return DateUtil.formatYYYYMMDD_HHmm(date);
	}
}
