/*
 * ActiveAndroid table of dialled numbers with one row per call: the number's identity plus the
 * date, weekday and time stored as preformatted strings. PhoneCallOutReceiver fills and saves the
 * rows, and getAll reads them back newest first.
 */
package com.dorroren.lookamoyapp.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * 拨号记录(本地表)
 *
 */
@Table(name = "TelRecord")
public class TelRecord extends Model {

	@Column(name = "telId")
	public String telId;

	@Column(name = "telName")
	public String telName;

	@Column(name = "telNo")
	public String telNo;

	@Column(name = "iconUrl")
	public String iconUrl;

	/** 日期 yyyy-MM-dd */
	@Column(name = "date")
	public String date;

	/** 星期 */
	@Column(name = "weekDay")
	public String weekDay;

	/** 时间 HH:mm */
	@Column(name = "time")
	public String time;

	public TelRecord() {
		super();
	}

	/**
	 * 全部记录, 最近拨打的在前
	 */
	public static List<TelRecord> getAll() {
		// Descending Id sorts by insertion, newest first, so the stored date and time strings
		// never need parsing to order the rows.
		return new Select().from(TelRecord.class).orderBy("Id DESC").execute();
	}

	public String getTelId() {
		return telId;
	}

	public String getTelName() {
		return telName;
	}

	public String getTelNo() {
		return telNo;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getDate() {
		return date;
	}

	public String getWeekDay() {
		return weekDay;
	}

	public String getTime() {
		return time;
	}
}
