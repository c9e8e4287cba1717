/*
 * Serializable learning type with an id, a name and a boxed Boolean selection flag; the flag
 * starts as null rather than false, so unboxing it without a check throws.
 */
package com.dorroren.lookamoyapp.entity;

import java.io.Serializable;

/**
 * 学习类型
 *
 */
public class Tag implements Serializable {

	/** 学习类型id */
	private String tagId;
	/** 学习类型名称 */
	private String tagName;
	/** 是否选中 */
	private Boolean isSelected;

	public String getTagId() {
		return tagId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public Boolean getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(Boolean isSelected) {
		this.isSelected = isSelected;
	}
}
