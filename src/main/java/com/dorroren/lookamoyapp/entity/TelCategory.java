/*
 * Read-only phone category holding an id, a name and an icon URL; it is not Serializable, so it
 * cannot be put into an intent extra as it is.
 */
package com.dorroren.lookamoyapp.entity;

/**
 * 号码分类实体类
 *
 */
public class TelCategory {

	/** 分类id */
	private String id;
	/** 分类名称 */
	private String name;
	/** 图标 */
	private String iconUrl;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIconUrl() {
		return iconUrl;
	}
}
