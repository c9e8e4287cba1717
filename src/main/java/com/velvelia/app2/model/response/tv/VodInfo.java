/*
 * Wraps the videoList array of a show's episodes; the field starts as an empty ArrayList.
 */
package com.velvelia.app2.model.response.tv;

import java.util.ArrayList;
import java.util.List;

/**
 * 点播节目的剧集列表: {"videoList":[...]}
 */
public class VodInfo {
	private List<VideoInfo> videoList = new ArrayList<VideoInfo>();

	public List<VideoInfo> getVideoList() {
		return videoList;
	}
}
