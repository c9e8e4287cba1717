/*
 * Serializable phone number entry; only the collected flag can change, so a list can mark an entry
 * as saved without rebuilding it.
 */
package com.dorroren.lookamoyapp.entity;

import java.io.Serializable;

/**
 * 电话号码实体类
 *
 */
public class NumPhone implements Serializable {

	/**
	 * A fixed version id keeps serialised forms readable while the fields keep their shape.
	 */
	private static final long serialVersionUID = 1L;

	/** 号码id */
	private String id;
	/** 名称 */
	private String telName;
	/** 号码 */
	private String telNo;
	/** 图标 */
	private String iconUrl;
	/** 是否已收藏 */
	private boolean collected;

	public String getId() {
		return id;
	}

	public String getTelName() {
		return telName;
	}

	public String getTelNo() {
		return telNo;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public boolean isCollected() {
		return collected;
	}

	public void setCollected(boolean collected) {
		this.collected = collected;
	}
}
