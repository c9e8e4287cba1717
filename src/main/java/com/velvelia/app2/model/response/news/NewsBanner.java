/*
 * Gson target holding only a banner's image address.
 */
package com.velvelia.app2.model.response.news;

/**
 * 新闻轮播图
 */
public class NewsBanner {
	// 图片Url
	private String ImageUrl;

	public String getImageUrl() {
		return ImageUrl;
	}
}
