package com.velvelia.app2.model.response.tv;

import java.util.ArrayList;
import java.util.List;

/**
 * 点播节目的剧集列表: {"videoList":[...]}
 */
public class VodInfo1 {
	private List<VideoInfo1> videoList = new ArrayList<VideoInfo1>();

	public List<VideoInfo1> getVideoList() {
		return videoList;
	}
}
