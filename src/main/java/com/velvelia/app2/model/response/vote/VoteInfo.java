/*
 * Summarises one vote for listing: ID, type code, title, image, begin and end dates and status,
 * with getStatusText giving the status label.
 */
package com.velvelia.app2.model.response.vote;

import java.util.Date;

/**
 * 投票信息
 */

public class VoteInfo {
	/**
	 * These match the status constants in VoteDetail.
	 */
	public final static int STATUS_NOT_START = 0;
	/**
	 * Same three codes and labels as VoteDetail, but declared separately, so a change to one class
	 * must be repeated in the other to keep them in step.
	 */
	public final static int STATUS_START = 1;
	public final static int STATUS_FINISHED = 2;
	/**
	 * Codes for VoteType; setVoteType stores any string, so values other than these two pass
	 * through unchanged.
	 */
	public final static String NORMAL = "N";
	public final static String ACTIVITY = "A";
	/**
	 * 投票ID
	 */
	private String VoteID;
	
	/**
	 * 类型 N-普通 A-活动
	 */
	private String VoteType;
	
	/**
	 * 标题
	 */
	private String Title;
	
	/**
	 * 图片
	 */
	private String ImageUrl;
	
	/**
	 * 开始时间
	 */
	private Date BeginDate;
	
	/**
	 * 结束时间
	 */
	private Date EndDate;
	
	/**
	 * 投票状态 0-未开始 1-进行中 2-往期投票
	 */
	private int VoteStatus;

	/**
	 * Independent checks map 0, 1 and 2 to their labels; any other status, for example 5, returns
	 * the empty string rather than null.
	 */
	public String getStatusText() {
		String result = "";
		if (VoteStatus == STATUS_NOT_START) {
			result = "未开始";
		}
		if (VoteStatus == STATUS_START) {
			result = "进行中...";
		}
		if (VoteStatus == STATUS_FINISHED) {
			result = "往期投票";
		}
		return result;
	}
	
	public String getVoteID() {
		return VoteID;
	}

	public void setVoteID(String voteID) {
		VoteID = voteID;
	}

	public String getVoteType() {
		return VoteType;
	}

	public void setVoteType(String voteType) {
		VoteType = voteType;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public Date getBeginDate() {
		return BeginDate;
	}

	public void setBeginDate(Date beginDate) {
		BeginDate = beginDate;
	}

	public Date getEndDate() {
		return EndDate;
	}

	public void setEndDate(Date endDate) {
		EndDate = endDate;
	}

	public int getVoteStatus() {
		return VoteStatus;
	}

	public void setVoteStatus(int voteStatus) {
		VoteStatus = voteStatus;
	}
	
}
