/*
 * One level of a vote category: its id, name and level number, read only through getters.
 */
package com.velvelia.app2.model.response.vote;

/**
 * 投票分类的一个层级
 */
public class LevelItem {
	private int LevelID;
	private String LevelName;
	// 层级, 从 1 开始
	private int Level;

	public int getLevelID() {
		return LevelID;
	}

	public String getLevelName() {
		return LevelName;
	}

	public int getLevel() {
		return Level;
	}
}
