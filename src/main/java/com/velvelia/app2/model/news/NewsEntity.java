/*
 * Plain mutable row for a topic list. Heading rows and news rows share this one class, so which
 * fields carry data depends on mark.
 */
package com.velvelia.app2.model.news;

/**
 * 专题列表的一行: mark -1 为段落标题, 1 为新闻
 */
public class NewsEntity {
	/**
	 * Only -1 and 1 are described, and nothing here checks the value.
	 */
	private int mark;
	private int newsId;
	private String title;
	private String picOne;
	private String newsCategory;

	public int getMark() {
		return mark;
	}

	public void setMark(int mark) {
		this.mark = mark;
	}

	public int getNewsId() {
		return newsId;
	}

	public void setNewsId(int newsId) {
		this.newsId = newsId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPicOne() {
		return picOne;
	}

	public void setPicOne(String picOne) {
		this.picOne = picOne;
	}

	public String getNewsCategory() {
		return newsCategory;
	}

	public void setNewsCategory(String newsCategory) {
		this.newsCategory = newsCategory;
	}
}
