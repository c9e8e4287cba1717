/*
 * Bundles the level and category lists offered as vote filters.
 */
package com.velvelia.app2.model.response.vote;

import java.util.ArrayList;
import java.util.List;

public class FilterGroup {

	/**
	 * Both lists start empty, so the getters return non-null until a setter passes null. The
	 * getters return the live list, so edits by callers change this group.
	 */
	private List<LevelItem> LevelList = new ArrayList<LevelItem>();
	private List<CategoryItem> CategoryList = new ArrayList<CategoryItem>();
	public List<LevelItem> getLevelList() {
		return LevelList;
	}
	public void setLevelList(List<LevelItem> levelList) {
		LevelList = levelList;
	}
	public List<CategoryItem> getCategoryList() {
		return CategoryList;
	}
	public void setCategoryList(List<CategoryItem> categoryList) {
		CategoryList = categoryList;
	}
}
