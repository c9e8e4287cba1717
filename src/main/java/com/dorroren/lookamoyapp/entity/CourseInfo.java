/*
 * Serializable record for one courseware file: its URL, id, description, file type, file size and
 * creation time. Every field is kept as a String and passed through its getter and setter
 * unchanged.
 */
package com.dorroren.lookamoyapp.entity;

import java.io.Serializable;

/**
 * 课件信息实体类
 *
 */
public class CourseInfo implements Serializable {

	/** 课件URL */
	private String coursewareUrl;
	/** 课件ID */
	private String coursewareId;
	/** 课件描述 */
	private String comment;
	/** 课件文件类型 */
	private String fileType;
	/** 课件文件大小 */
	private String fileSize;
	/** 课件创建时间 */
	private String createTime;

	/**
	 * The creation time is returned as the text it was set with; nothing here parses or formats
	 * it.
	 */
	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCoursewareId() {
		return coursewareId;
	}

	public void setCoursewareId(String coursewareId) {
		this.coursewareId = coursewareId;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getCoursewareUrl() {
		return coursewareUrl;
	}

	public void setCoursewareUrl(String coursewareUrl) {
		this.coursewareUrl = coursewareUrl;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	/**
	 * The size is text, so any arithmetic on it needs parsing by the caller, which fails on null
	 * or non-numeric content.
	 */
	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}
}
