/*
 * Read-only comment record that Gson fills through its fields.
 */
package com.velvelia.app2.model.comment;

import java.util.Date;

/**
 * 评论: parentId 为 -1 的是主评论, 回复按 floorNum (从 1 开始) 盖楼
 */
public class Comment {
	private long id;
	/**
	 * Kept when the JSON has no parentId, so such a comment counts as a main comment.
	 */
	private long parentId = -1;
	private int floorNum;
	private String userName;
	private String content;
	private Date date;

	public long getId() {
		return id;
	}

	public long getParentId() {
		return parentId;
	}

	public int getFloorNum() {
		return floorNum;
	}

	public String getUserName() {
		return userName;
	}

	public String getContent() {
		return content;
	}

	public Date getDate() {
		return date;
	}
}
