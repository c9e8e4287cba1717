/*
 * Holds one program-guide entry: a channel id, a title read from the ptitle key, and start and end
 * times as longs. compareTo orders entries by start time only.
 */
package com.velvelia.app2.model.base;

import com.google.gson.annotations.SerializedName;
import com.gy.framework.base.net.data.IMax;

public class Epg implements IMax, Comparable<Epg> {

	/**
	 * 对应的频道id
	 */
	private String channelId;
	/**
	 * 节目标题
	 */
	@SerializedName("ptitle")
	private String title;
	/**
	 * 开始时间
	 */
	private long startTime;
	/**
	 * 结束时间
	 */
	private long endTime;

	@Override
	public int compareTo(Epg another) {
		// Uses < and > instead of a subtraction, because a long difference cast to int can lose
		// its sign. For example, a start of 100 against 200 gives -1, and equal starts give 0
		// whatever the end time or title. A null argument throws.
		long targetTime = another.getStartTime();
		if (this.startTime > targetTime) {
			return 1;
		} else if (this.startTime < targetTime) {
			return -1;
		} else {
			return 0;
		}
	}

	public String getChannelId() {
		return channelId;
	}

	public long getEndTime() {
		return endTime;
	}

	@Override
	public String getMaxId() {
		return null;
	}

	public long getStartTime() {
		return startTime;
	}

	public String getTitle() {
		return title;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
