/*
 * Serializable grade with an id, name, description and selection flag; the description can be set
 * but not read here. The flag is a boxed Boolean that starts as null, not false, so it must be
 * checked before unboxing.
 */
package com.dorroren.lookamoyapp.entity;

import java.io.Serializable;

/**
 * 年级
 *
 */
public class Grade implements Serializable {

	/** 年级id */
	private String gradeId;
	/** 年级名称 */
	private String gradeName;
	/** 年级介绍 */
	private String comment;
	/** 是否选中 */
	private Boolean isSelected;

	public String getGradeId() {
		return gradeId;
	}

	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}

	public String getGradeName() {
		return gradeName;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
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
