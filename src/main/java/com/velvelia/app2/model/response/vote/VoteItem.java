/*
 * Holds one entry within a vote: its own ID and number, type, owning vote and category IDs, title
 * and text, image, GUID, video URL, author, points, timestamps and a status code. It carries data
 * only, and no method combines or checks fields.
 */
package com.velvelia.app2.model.response.vote;

public class VoteItem {
	/**
	 * IDs and the item number are strings, so any ordering by ItemNo compares text and places "10"
	 * before "9".
	 */
	private String ItemID;
	private String ItemNo;
	private String ItemType;
	/**
	 * Links the item to its vote by ID; nothing here checks that the vote exists.
	 */
	private String VoteID;
	private String CategoryID;
	private String CMSID;
	private String Title;
	private String Brief;
	private String Content;
	private String ImagePath;
	private String ImageUrl;
	private String GUID;
	private String VideoUrl;
	private String Author;
	/**
	 * Starting points and current points are separate fields; neither setter updates the other,
	 * and both default to 0.
	 */
	private int InitialPoint;
	private int Point;
	/**
	 * Timestamps are plain text, and no parsing happens here.
	 */
	private String CreateTime;
	private String UpdateTime;
	/**
	 * Explicit 0 equals the int default and the value of VoteInfo.STATUS_NOT_START; the setter
	 * accepts any int.
	 */
	private int VoteStatus = 0;
	public String getItemType() {
		return ItemType;
	}
	/**
	 * The parameter is named type and is stored into ItemType as given, including null.
	 */
	public void setItemType(String type) {
		ItemType = type;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getItemID() {
		return ItemID;
	}
	public void setItemID(String itemID) {
		ItemID = itemID;
	}
	public String getItemNo() {
		return ItemNo;
	}
	public void setItemNo(String itemNo) {
		ItemNo = itemNo;
	}
	public String getVoteID() {
		return VoteID;
	}
	public void setVoteID(String voteID) {
		VoteID = voteID;
	}
	public String getCategoryID() {
		return CategoryID;
	}
	public void setCategoryID(String categoryID) {
		CategoryID = categoryID;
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
	public String getGUID() {
		return GUID;
	}
	public void setGUID(String gUID) {
		GUID = gUID;
	}
	public String getVideoUrl() {
		return VideoUrl;
	}
	public void setVideoUrl(String videoUrl) {
		VideoUrl = videoUrl;
	}
	public String getAuthor() {
		return Author;
	}
	public void setAuthor(String author) {
		Author = author;
	}
	public int getInitialPoint() {
		return InitialPoint;
	}
	public void setInitialPoint(int initialPoint) {
		InitialPoint = initialPoint;
	}
	public int getPoint() {
		return Point;
	}
	public void setPoint(int point) {
		Point = point;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getUpdateTime() {
		return UpdateTime;
	}
	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}
	public int getVoteStatus() {
		return VoteStatus;
	}
	public void setVoteStatus(int voteStatus) {
		VoteStatus = voteStatus;
	}
	
}
