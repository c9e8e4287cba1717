/*
 * Holds one section of a topic: its id, name, owning topic id, status and sort number, with no
 * logic of its own. All four numeric fields are ints, so an unset value reads as 0 and cannot be
 * told apart from a real 0.
 */
package com.velvelia.app2.model.response.news;

public class NewsTopicSection
{
	// 专题段落编号
	private int SectionID;
	// 段落名称
	private String SectionName;
	// 对应专题Id
	private int TopicID;
	// 状态
	private int Status;
	// 排序号
	private int SortNum;

	public int getSectionID() {
		return SectionID;
	}

	public void setSectionID(int sectionID) {
		SectionID = sectionID;
	}

	public String getSectionName() {
		return SectionName;
	}

	public void setSectionName(String sectionName) {
		SectionName = sectionName;
	}

	public int getTopicID() {
		return TopicID;
	}

	public void setTopicID(int topicID) {
		TopicID = topicID;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public int getSortNum() {
		return SortNum;
	}

	public void setSortNum(int sortNum) {
		SortNum = sortNum;
	}
	
}
