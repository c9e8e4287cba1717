/*
 * Serializable holder for one top-level knowledge category: an id, a name, a description and a
 * selection flag, each read and written through a plain getter and setter pair with no checks.
 */
package com.dorroren.lookamoyapp.entity;

import java.io.Serializable;

/**
 * 知识库（总类别）
 *
 */
public class Category implements Serializable {
	
	/** 交通百科id */
	private String lessionTypeId;
	/** 交通百科名称 */
	private String lessionTypeName;
	/** 交通百科介绍 */
	private String comment;
	/** 是否选中 */
	private Boolean isSelected;

	public String getLessionTypeId() {
		return lessionTypeId;
	}

	public void setLessionTypeId(String lessionTypeId) {
		this.lessionTypeId = lessionTypeId;
	}

	public String getLessionTypeName() {
		return lessionTypeName;
	}

	public void setLessionTypeName(String lessionTypeName) {
		this.lessionTypeName = lessionTypeName;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * Returns the boxed Boolean as stored, so it is null until setIsSelected runs; unboxing it
	 * into a primitive boolean in that state throws a NullPointerException.
	 */
	public Boolean getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(Boolean isSelected) {
		this.isSelected = isSelected;
	}
}
