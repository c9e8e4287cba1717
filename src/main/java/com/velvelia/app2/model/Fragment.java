/*
 * Data model for one item, extending BaseModel. It holds text and an author name with avatar, a
 * creation time, three picture strings with pixel sizes, a category, favor and unfavor counts, a
 * favored flag, and a list of FragmentPic entries. Fields are capitalized, so any reflection-based
 * JSON mapper such as Gson needs keys with these exact names.
 */
package com.velvelia.app2.model;

import java.util.Date;
import java.util.List;

public class Fragment extends BaseModel {

	private int FragmentID;
	/**
	 * ExternalID is a long while FragmentID is an int, so the two ids cannot be assumed
	 * interchangeable.
	 */
	private long ExternalID;
	private Date CreatedDate;	
	private String Content;

	private String ThumbnailPic;
	private String MiddlePic;
	private String OriginalPic;

	/**
	 * PicWidth and PicHeight are single values that no code here ties to any one of the three
	 * picture strings.
	 */
	private int PicWidth;
	private int PicHeight;
	
	 
	private int CategoryID;
	private String AuthorName;
	private String Avatar;
	 
	private int FavorCount;
	private int UnFavorCount;
	
	/**
	 * Its accessors are isFavored and setFavored, so JavaBeans tools see a property named favored,
	 * not IsFavored.
	 */
	private boolean IsFavored;

	/**
	 * No default list is created, so getPics returns null until setPics is called or the field is
	 * otherwise filled.
	 */
	private List<FragmentPic> Pics;
	
	public int getFragmentID() {
		return FragmentID;
	}
	public void setFragmentID(int fragmentID) {
		FragmentID = fragmentID;
	}
	public long getExternalID() {
		return ExternalID;
	}
	public void setExternalID(long externalID) {
		ExternalID = externalID;
	}
	public Date getCreatedDate() {
		return CreatedDate;
	}
	public void setCreatedDate(Date createdDate) {
		CreatedDate = createdDate;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getThumbnailPic() {
		return ThumbnailPic;
	}
	public void setThumbnailPic(String thumbnailPic) {
		ThumbnailPic = thumbnailPic;
	}
	public String getMiddlePic() {
		return MiddlePic;
	}
	public void setMiddlePic(String middlePic) {
		MiddlePic = middlePic;
	}
	public String getOriginalPic() {
		return OriginalPic;
	}
	public void setOriginalPic(String originalPic) {
		OriginalPic = originalPic;
	}
	public int getPicWidth() {
		return PicWidth;
	}
	public void setPicWidth(int picWidth) {
		PicWidth = picWidth;
	}
	public int getPicHeight() {
		return PicHeight;
	}
	public void setPicHeight(int picHeight) {
		PicHeight = picHeight;
	}
	public int getCategoryID() {
		return CategoryID;
	}
	public void setCategoryID(int categoryID) {
		CategoryID = categoryID;
	}
	public String getAuthorName() {
		return AuthorName;
	}
	public void setAuthorName(String authorName) {
		AuthorName = authorName;
	}
	public String getAvatar() {
		return Avatar;
	}
	public void setAvatar(String avatar) {
		Avatar = avatar;
	}
	public int getFavorCount() {
		return FavorCount;
	}
	public void setFavorCount(int favorCount) {
		FavorCount = favorCount;
	}
	public int getUnFavorCount() {
		return UnFavorCount;
	}
	public void setUnFavorCount(int unFavorCount) {
		UnFavorCount = unFavorCount;
	}
	public boolean isFavored() {
		return IsFavored;
	}
	public void setFavored(boolean isFavored) {
		IsFavored = isFavored;
	}
	public List<FragmentPic> getPics() {
		return Pics;
	}
	public void setPics(List<FragmentPic> pics) {
		Pics = pics;
	}
	
}
