/*
 * Gson target for a topic. A list missing from the JSON keeps its empty initial value because Gson
 * runs the field initializers, but an explicit JSON null sets it to null.
 */
package com.velvelia.app2.model.response.news;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题: 段落列表和新闻列表, 两个列表初始为空
 */
public class NewsTopic {
	// 专题编号
	private int TopicID;
	// 标题
	private String Title;
	// 摘要
	private String Brief;
	// 图片Url
	private String ImageUrl;
	// 段落
	private List<NewsTopicSection> SectionList = new ArrayList<NewsTopicSection>();
	// 新闻
	private List<NewsTopicDetail> NewsList = new ArrayList<NewsTopicDetail>();

	public int getTopicID() {
		return TopicID;
	}

	public String getTitle() {
		return Title;
	}

	public String getBrief() {
		return Brief;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public List<NewsTopicSection> getSectionList() {
		return SectionList;
	}

	public List<NewsTopicDetail> getNewsList() {
		return NewsList;
	}
}
