/*
 * Describes one vote category option with its level, type, parent type and description, and
 * renders as that description.
 */
package com.velvelia.app2.model.response.vote;

public class CategoryItem {
	private int contestVoteLevelId;
	private int contestVoteTypeId;
	private String contestVoteTypeDesc;
	private int contestVoteSuperTypeId;
	/**
	 * Capitalised, unlike the other fields; the accessors are still named getLevel and setLevel.
	 */
	private int Level;
	public int getContestVoteLevelId() {
		return contestVoteLevelId;
	}
	public void setContestVoteLevelId(int contestVoteLevelId) {
		this.contestVoteLevelId = contestVoteLevelId;
	}
	public int getContestVoteTypeId() {
		return contestVoteTypeId;
	}
	public void setContestVoteTypeId(int contestVoteTypeId) {
		this.contestVoteTypeId = contestVoteTypeId;
	}
	public String getContestVoteTypeDesc() {
		return contestVoteTypeDesc;
	}
	public void setContestVoteTypeDesc(String contestVoteTypeDesc) {
		this.contestVoteTypeDesc = contestVoteTypeDesc;
	}
	public int getContestVoteSuperTypeId() {
		return contestVoteSuperTypeId;
	}
	public void setContestVoteSuperTypeId(int contestVoteSuperTypeId) {
		this.contestVoteSuperTypeId = contestVoteSuperTypeId;
	}
	public int getLevel() {
		return Level;
	}
	public void setLevel(int level) {
		Level = level;
	}
	/**
	 * Returns only the description, so anything that displays this object through toString shows
	 * that text, and it returns null when the description is unset.
	 */
	@Override
	public String toString() {
		return contestVoteTypeDesc;
	}
}
