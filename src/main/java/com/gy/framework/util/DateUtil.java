/*
 * Formats dates with fixed patterns and works out days of the current week, taking Monday as its
 * first day, using the default time zone and locale.
 */
package com.gy.framework.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtil {
	private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");
	private static SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm");
	private static SimpleDateFormat simpleDateFormat_YYYY_MM_DD_HH_mm = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	static SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");

	public static String formatDate(Date date) {
		return simpleDateFormat.format(date);
	}
	
	
	public static String formatYYYYMMDD_HHmm(Date date) {
		return simpleDateFormat_YYYY_MM_DD_HH_mm.format(date);
	}

	public static String formatTime(Date date) {
		return simpleTimeFormat.format(date);
	}

	/**
	 * Returns the day offset from today back to this week's Monday: on Wednesday DAY_OF_WEEK is 4,
	 * the shifted value is 3, giving 1 - 3 = -2, and Monday gives 0.
	 */
	private static int getMondayPlus() {
		Calendar calendar = Calendar.getInstance();
		// 获得今天是一周的第几天，星期日是第一天，星期一是第二天......
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1; // 因为按中国礼拜一作为第一天所以这里减1
		if (dayOfWeek == 1) {
			return 0;
		} else {
			return 1 - dayOfWeek;
		}
	}

	/**
	 * 获取当前周获取当前日期是本周的index,以周一开始
	 * 
	 * @return
	 */
	public static int getDateOFWeekIndex() {
		// Maps Calendar's Sunday-first numbering to Monday = 0 through Sunday = 6: Sunday (1)
		// becomes 7 then 6, and Tuesday (3) becomes 2 then 1.
		GregorianCalendar currentDate = new GregorianCalendar();
		int dayOfWeek = currentDate.get(Calendar.DAY_OF_WEEK);
		if (dayOfWeek == Calendar.SUNDAY) {
			dayOfWeek = 7;
		} else {
			dayOfWeek = dayOfWeek - 1;
		}
		return dayOfWeek -1;
	}

	/**
	 * 返回本周内 以周一开头的index
	 * 
	 * @param index
	 * @return
	 */
	public static String getDateOFWeekByIndex(int index) {
		GregorianCalendar currentDate = new GregorianCalendar();
		int dayOfWeek = currentDate.get(Calendar.DAY_OF_WEEK);
		if (dayOfWeek == Calendar.SUNDAY) {
			dayOfWeek = 7;
		} else {
			dayOfWeek = dayOfWeek - 1;
		}
		// Steps back to this week's Monday, six days on a Sunday, then adds index; values outside
		// 0 to 6 land in the previous or next week because Calendar.add normalizes the date.
		currentDate.add(GregorianCalendar.DATE, -dayOfWeek + 1);
		currentDate.add(GregorianCalendar.DATE, index);
		return formatter.format(currentDate.getTime());
	}
	public static void main(String[]args){
		System.out.println(getDateOFWeekByIndex(0));
		System.out.println(getDateOFWeekByIndex(6));
	}
}
