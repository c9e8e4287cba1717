/*
 * Gson target for one news category. The fields keep the server's capitalised JSON names because
 * Gson matches field names as written.
 */
package com.velvelia.app2.model.news;

/**
 * 新闻分类 (/api/Category)
 */
public class Category {
	// 分类编号
	private int CategoryID;
	// 分类名称
	private String CategoryName;
	// 排序
	private int SortNum;
	// 是否默认显示
	private boolean IsDefault;
	// 分类类型
	private int CategoryType;

	public int getCategoryID() {
		return CategoryID;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public int getSortNum() {
		return SortNum;
	}

	public boolean getIsDefault() {
		return IsDefault;
	}

	public int getCategoryType() {
		return CategoryType;
	}
}
