/*
 * One row of a vote ranking with id, title, rank and point count; IsItemID tells a work row from a
 * category row.
 */
package com.velvelia.app2.model.response.vote;

/**
 * 投票排行的一行: 作品 (IsItemID 为 true) 或分类
 */
public class OrderItem {
	private String Id;
	private String Title;
	// 名次
	private int Rank;
	// 票数
	private int Point;
	private boolean IsItemID;

	public String getId() {
		return Id;
	}

	public String getTitle() {
		return Title;
	}

	public int getRank() {
		return Rank;
	}

	public int getPoint() {
		return Point;
	}

	public boolean isIsItemID() {
		return IsItemID;
	}
}
