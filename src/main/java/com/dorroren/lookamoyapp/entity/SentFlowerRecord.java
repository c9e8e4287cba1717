/*
 * ActiveAndroid model persisted in the SentFlowerRecord table. Each row stores a lesson id and a
 * sent-time string. The static helpers read every row, and isItemExist uses them to check whether
 * a flower was already recorded for a given lesson on a given date.
 */
package com.dorroren.lookamoyapp.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "SentFlowerRecord")
public class SentFlowerRecord extends Model {

	public SentFlowerRecord() {
		super();
	}
	
	@Column(name = "lessionId")
	public String lessionId;
	@Column(name = "sentTime")
	public String sentTime;

	public String getLessionId() {
		return lessionId;
	}

	public void setLessionId(String lessionId) {
		this.lessionId = lessionId;
	}

	public String getSentTime() {
		return sentTime;
	}

	public void setSentTime(String sentTime) {
		this.sentTime = sentTime;
	}
	
	/**
	 * Runs an unfiltered select over the whole table and returns every stored record.
	 */
	public static List<SentFlowerRecord> getAll() {
		return new Select().from(SentFlowerRecord.class).execute();
	}
	
	/**
	 * Loads all rows and scans them one by one, stopping at the first match. A match needs both
	 * fields to be equal as exact strings. For example, nowDate must use the same format the row's
	 * sentTime was saved with, or the lookup misses. A row with a null lessionId or sentTime
	 * throws a NullPointerException during the scan.
	 */
	public static boolean isItemExist(String lessionId, String nowDate) {
		boolean exists = false;
		List<SentFlowerRecord> sentList = SentFlowerRecord.getAll();
		for(SentFlowerRecord sentFlowerRecord: sentList) {
			if(sentFlowerRecord.getLessionId().equals(lessionId) && sentFlowerRecord.getSentTime().equals(nowDate)) {
				exists = true;
				break;
			}
		}
		return exists;
	}
}
