/*
 * Holds one picture of a gallery: its ids, title, brief, shot date, an original path and addresses
 * in four sizes from original to small. NewsInfo.getPictureUrl reads only the middle-size address.
 */
package com.velvelia.app2.model.response.news;

import java.util.Date;

/**
 * 图集信息
 */
public class PictureInfo {
	// 图片编号
	private int PictureID;
	// 对应文章编号
	private int ArticleID;
	// 对应CMS编号
	private String CMSID;
	// 标题
	private String Title;
	// 摘要
	private String Brief;
	// 拍摄日期
	private Date PhotoDate;
	// 原图片路径
	private String OriginalPath;
	// 原图Url
	private String OriginalUrl;
	// 大图Url
	private String BigUrl;
	// 中图Url
	private String MiddleUrl;
	// 小图Url
	private String SmallUrl;
	
	public int getPictureID() {
		return PictureID;
	}

	public void setPictureID(int pictureID) {
		PictureID = pictureID;
	}

	public int getArticleID() {
		// Reads 0 when no article id was set, since an int cannot be null.
		return ArticleID;
	}

	public void setArticleID(int articleID) {
		ArticleID = articleID;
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

	public Date getPhotoDate() {
		// Returns the stored Date itself, so changing it from outside changes this object too;
		// null when never set.
		return PhotoDate;
	}

	public void setPhotoDate(Date photoDate) {
		PhotoDate = photoDate;
	}

	public String getOriginalPath() {
		return OriginalPath;
	}

	public void setOriginalPath(String originalPath) {
		OriginalPath = originalPath;
	}

	public String getOriginalUrl() {
		return OriginalUrl;
	}

	public void setOriginalUrl(String originalUrl) {
		OriginalUrl = originalUrl;
	}

	public String getBigUrl() {
		return BigUrl;
	}

	public void setBigUrl(String bigUrl) {
		BigUrl = bigUrl;
	}

	public String getMiddleUrl() {
		// The one address that NewsInfo.getPictureUrl returns; a null here reaches its callers as
		// null, not "".
		return MiddleUrl;
	}

	public void setMiddleUrl(String middleUrl) {
		MiddleUrl = middleUrl;
	}

	public String getSmallUrl() {
		return SmallUrl;
	}

	public void setSmallUrl(String smallUrl) {
		SmallUrl = smallUrl;
	}
}
