/*
 * Holds one VideoChannel together with an episode count kept as text.
 */
package com.velvelia.app2.model.response.tv;

import com.google.gson.annotations.SerializedName;

public class VideoSet {

	/**
	 * Gson reads this field from the JSON key "0" instead of from its name, while count is matched
	 * by its own field name.
	 */
	@SerializedName("0")
	private VideoChannel videoChannel;
	/**
	 * 剧集总数
	 */
	private String count;
	public VideoChannel getVideoChannel() {
		return videoChannel;
	}
	public void setVideoChannel(VideoChannel videoChannel) {
		this.videoChannel = videoChannel;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
}
