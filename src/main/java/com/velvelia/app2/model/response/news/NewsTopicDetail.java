/*
 * Extends the news entry with the id of its topic and of the topic section it belongs to; both
 * read 0 when unset.
 */
package com.velvelia.app2.model.response.news;

public class NewsTopicDetail extends NewsInfo
{
	// 专题编号
	private int TopicID;
	// 专题段落编号
	private int TopicSectionID;

	public int getTopicID() {
		return TopicID;
	}

	public void setTopicID(int topicID) {
		TopicID = topicID;
	}

	public int getTopicSectionID() {
		return TopicSectionID;
	}

	public void setTopicSectionID(int topicSectionID) {
		TopicSectionID = topicSectionID;
	}

}
