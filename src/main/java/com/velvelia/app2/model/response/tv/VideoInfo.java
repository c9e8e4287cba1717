/*
 * One episode of an on-demand show: its play number, title and image, plus a selected flag the
 * screen changes through setSelected, "1" or "0".
 */
package com.velvelia.app2.model.response.tv;

/**
 * 点播剧集
 */
public class VideoInfo {
	// 播放编号
	private String videoPlayID;
	// 标题
	private String videoTitle;
	// 图片
	private String videoImage;
	// 是否选中: "1" 选中, "0" 未选中 (界面状态)
	private String selected;

	public String getVideoPlayID() {
		return videoPlayID;
	}

	public String getVideoTitle() {
		return videoTitle;
	}

	public String getVideoImage() {
		return videoImage;
	}

	public String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}
}
