/*
 * Gson target for one live update of an event, with its fields named as in the JSON.
 */
package com.velvelia.app2.model.response.news;

import java.util.Date;

/**
 * 直播事件的一条实况
 */
public class NewsEventDetail {
	// 图片Url, 可为空
	private String ImageUrl;
	// 内容
	private String Content;
	// 发布时间
	private Date CreateTime;

	public String getImageUrl() {
		return ImageUrl;
	}

	public String getContent() {
		return Content;
	}

	public Date getCreateTime() {
		return CreateTime;
	}
}
