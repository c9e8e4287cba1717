package com.velvelia.app2.model.response.tv;

/**
 * 直播节目单的一个节目
 */
public class LiveProgram {
	// 节目名称
	private String title;
	// 显示的开始时间, 如 08:00
	private String showTime;
	// 开始时间, 秒 (epoch)
	private String startTime;
	// 状态: 0 已播放, 1 正在直播, 2 未播出
	private int status;

	public String getTitle() {
		return title;
	}

	public String getShowTime() {
		return showTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public int getStatus() {
		return status;
	}
}
