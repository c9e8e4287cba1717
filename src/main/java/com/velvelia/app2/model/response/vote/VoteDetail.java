/*
 * Holds the full detail of one vote event: identity, title and text, image, button labels,
 * schedule, voting limits, flags and current status. getStatusText turns the numeric status into a
 * label, and getEndDateTimeText joins the formatted end date with the separate end-time string.
 */
package com.velvelia.app2.model.response.vote;

import com.gy.framework.util.DateUtil;

import java.util.Date;

/**
 * 投票活动详情
 */

public class VoteDetail {
	
	/**
	 * These are the values of VoteStatus.
	 */
	public static final int STATUS_NOT_START = 0;
	/**
	 * Status codes for VoteStatus; any other value gets an empty label from getStatusText.
	 */
	public static final int STATUS_START = 1;
	public static final int STATUS_FINISHED = 2;
	
	/**
	 * 投票活动ID
	 */
	private String VoteID;
	
	/**
	 * 分组ID
	 */
	private String GroupID;
	
	private String CMSID;
	
	/**
	 * 标题
	 */
	private String Title;
	
	/**
	 * 摘要
	 */
	private String Brief;
	
	/**
	 * 内容
	 */
	private String Content;
	
	/**
	 * 图片路径
	 */
	private String ImagePath;
	
	/**
	 * 图片URL
	 */
	private String ImageUrl;
	
	/**
	 * 投票按钮文字
	 */
	private String VoteButton;
	
	/**
	 * 已投票按钮文字
	 */
	private String VotedButton;
	
	/**
	 * 投票开始日期
	 */
	private Date BeginDate;
	
	/**
	 * 投票结束日期
	 */
	private Date EndDate;
	
	/**
	 * 投票开始时间
	 */

	private String BeginTime;
	
	/**
	 * 投票结束时间
	 */

	private String EndTime;
	
	/**
	 * 允许投票数
	 */
	private int AllowTotalNumber;
	
	/**
	 * 每人每天允许投票数
	 */
	private int AllowNumberPerDay;
	
	/**
	 * 是否允许游客投票
	 */
	private boolean IsEnableAnonymous;
	
	/**
	 * 是否显示图片
	 */
	private boolean IsShowPic;
	
	/**
	 * 投票状态
	 */
	private int VoteStatus;

	private int VotePerson;
	
	public int getVotePerson() {
		return VotePerson;
	}
	public void setVotePerson(int votePerson) {
		VotePerson = votePerson;
	}
	public String getVoteID() {
		return VoteID;
	}
	public void setVoteID(String voteID) {
		VoteID = voteID;
	}
	public String getGroupID() {
		return GroupID;
	}
	public void setGroupID(String groupID) {
		GroupID = groupID;
	}
	public String getCMSID() {
		return CMSID;
	}
	public void setCMSID(String cMSID) {
		CMSID = cMSID;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getBrief() {
		return Brief;
	}
	public void setBrief(String brief) {
		Brief = brief;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getImagePath() {
		return ImagePath;
	}
	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}
	public String getImageUrl() {
		return ImageUrl;
	}
	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
	public String getVoteButton() {
		return VoteButton;
	}
	public void setVoteButton(String voteButton) {
		VoteButton = voteButton;
	}
	/**
	 * Dates are kept as Date objects while the matching times are separate strings; only the end
	 * pair is recombined, in getEndDateTimeText.
	 */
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
	public String getBeginTime() {
		return BeginTime;
	}
	public void setBeginTime(String beginTime) {
		BeginTime = beginTime;
	}
	public String getEndTime() {
		return EndTime;
	}
	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
	/**
	 * No check ties the per-day limit to the total limit; both are stored as given and default to
	 * 0.
	 */
	public int getAllowTotalNumber() {
		return AllowTotalNumber;
	}
	public void setAllowTotalNumber(int allowTotalNumber) {
		AllowTotalNumber = allowTotalNumber;
	}
	public int getAllowNumberPerDay() {
		return AllowNumberPerDay;
	}
	public void setAllowNumberPerDay(int allowNumberPerDay) {
		AllowNumberPerDay = allowNumberPerDay;
	}
	public boolean isIsEnableAnonymous() {
		return IsEnableAnonymous;
	}
	public void setIsEnableAnonymous(boolean isEnableAnonymous) {
		IsEnableAnonymous = isEnableAnonymous;
	}
	public boolean isIsShowPic() {
		return IsShowPic;
	}
	public void setIsShowPic(boolean isShowPic) {
		IsShowPic = isShowPic;
	}
	/**
	 * The setter accepts any int, and values other than 0, 1 and 2 are kept but have no label.
	 */
	public int getVoteStatus() {
		return VoteStatus;
	}
	public void setVoteStatus(int voteStatus) {
		this.VoteStatus = voteStatus;
	}

	/**
	 * Three separate checks on the current status: 0 gives 未开始, 1 gives 进行中... and 2 gives 往期投票.
	 * Any other value, such as 3 or -1, leaves the initial empty string, never null. Because the
	 * codes are distinct, at most one branch assigns.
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
	
	/**
	 * Builds the formatted end date, a space, then the end time.
	 */
	public String getEndDateTimeText() {
		// Formatting is left to DateUtil.formatDate, and what it returns for a null EndDate is
		// decided there.
		String result = DateUtil.formatDate(this.getEndDate());
		// String concatenation turns a null EndTime into the text "null", so with EndTime unset
		// the result ends in " null". For example, EndTime "18:00" yields the formatted date, a
		// space and "18:00".
		return result + " " + this.getEndTime();
	}

	public String getVotedButton() {
		return VotedButton;
	}
	public void setVotedButton(String votedButton) {
		VotedButton = votedButton;
	}

}
