/*
 * Serializable school with an id, name, description and selection flag; the description has a
 * setter but no getter. isSelected is boxed and starts as null, so reading it as a plain boolean
 * without a null check would throw.
 */
package com.dorroren.lookamoyapp.entity;

import java.io.Serializable;

/**
 * 学校
 *
 */
public class School implements Serializable {

	/** 学校id */
	private String schoolId;
	/** 学校名称 */
	private String schoolName;
	/** 学校介绍 */
	private String comment;
	/** 是否选中 */
	private Boolean isSelected;

	public String getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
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
