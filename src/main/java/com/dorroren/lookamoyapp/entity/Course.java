/*
 * Serializable subject with an id, name, description and selection flag; the description has a
 * setter but no getter. isSelected is a boxed Boolean, so it starts as null rather than false, and
 * unboxing it without a check would throw.
 */
package com.dorroren.lookamoyapp.entity;

import java.io.Serializable;

/**
 * 科目
 *
 */
public class Course implements Serializable {

	/** 科目id */
	private String courseId;
	/** 科目名称 */
	private String courseName;
	/** 科目介绍 */
	private String comment;
	/** 是否选中 */
	private Boolean isSelected;

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Boolean getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(Boolean isSelected) {
		this.isSelected = isSelected;
	}
}
