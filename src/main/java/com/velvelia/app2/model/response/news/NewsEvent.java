package com.velvelia.app2.model.response.news;

import java.util.Date;

/**
 * 直播事件
 */
public class NewsEvent {
	// 事件编号
	private int EventID;
	// 事件类型: V 视频, T 图文
	private String EventType;
	// 标题
	private String Title;
	// 摘要
	private String Brief;
	// 开始时间
	private Date BeginTime;
	// 结束时间, 可为空
	private Date EndTime;
	// 图片Url
	private String ImageUrl;
	// 视频地址
	private String VideoUrl;
	// CNTV 视频编号
	private String GUID;
	// 内容 (html)
	private String Content;

	public int getEventID() {
		return EventID;
	}

	public String getEventType() {
		return EventType;
	}

	public String getTitle() {
		return Title;
	}

	public String getBrief() {
		return Brief;
	}

	public Date getBeginTime() {
		return BeginTime;
	}

	public Date getEndTime() {
		return EndTime;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public String getVideoUrl() {
		return VideoUrl;
	}

	public String getGUID() {
		return GUID;
	}

	public String getContent() {
		return Content;
	}
}
