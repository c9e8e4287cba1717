/*
 * Holds one news entry with its type code, category, title, brief, image address, creation date,
 * click count and a list of pictures. The constants give the type codes and the picture display
 * modes. getPictureCount and getPictureUrl read the picture list without throwing when it is null
 * or too short.
 */
package com.velvelia.app2.model.response.news;

import android.util.Log;

import java.util.Date;
import java.util.List;

/**
 * 新闻信息
 */
public class NewsInfo {
	private static final String TAG = "NewsInfo";

	// 新闻编号
	private int NewsID;
	// 新闻类型
	private String NewsType;
	// 对应分类编号
	private int CategoryID;
	// 标题
	private String Title;
	// 内容摘要
	private String Brief;
	// 图片Url
	private String ImageUrl;
	// CMS编号
	private String CMSID;
	// 发布时间
	private Date CreateTime;
	// 点击量
	private int Ticks;

	// 展示图片信息
	private List<PictureInfo> Pictures;
	
	// 图集显示模式：1－1张, 3－3张, 6－多张
	private int PictureMode;
	
	// 文章
	public static final String NEWS_TEXT = "A";
	// 视频
	public static final String NEWS_VIDEO = "V";
	// 图集
	public static final String NEWS_PIC = "P";
	// 事件
	public static final String NEWS_EVENT = "E";
	// 专题
	public static final String NEWS_SUBJECT = "S";
	// 外链
	public static final String NEWS_LINK = "L";
	public static final String NEWS_LV = "LV";
	public static final String NEWS_DV = "DV";
	// 投票
	public static final String NEWS_VOTE = "T";
	
	// 图集显示模式：1－1张, 3－3张, 6－多张
	public static final int PIC_MODE_1 = 1;
	/**
	 * Values 1, 3 and 6 match the picture-mode codes; nothing here checks that PictureMode holds
	 * one of them.
	 */
	public static final int PIC_MODE_3 = 3;
	public static final int PIC_MODE_6 = 6;

	public int getNewsID() {
		return NewsID;
	}

	public void setNewsID(int newsID) {
		NewsID = newsID;
	}

	public String getNewsType() {
		return NewsType;
	}

	public void setNewsType(String newsType) {
		NewsType = newsType;
	}

	public int getCategoryID() {
		return CategoryID;
	}

	public void setCategoryID(int categoryID) {
		CategoryID = categoryID;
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

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public String getCMSID() {
		return CMSID;
	}

	public void setCMSID(String cMSID) {
		CMSID = cMSID;
	}

	public Date getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(Date createTime) {
		CreateTime = createTime;
	}

	public int getTicks() {
		return Ticks;
	}

	public void setTicks(int ticks) {
		Ticks = ticks;
	}

	public List<PictureInfo> getPictures() {
		return Pictures;
	}

	public void setPictures(List<PictureInfo> pictures) {
		Pictures = pictures;
	}

	public int getPictureMode() {
		return PictureMode;
	}

	public void setPictureMode(int pictureMode) {
		PictureMode = pictureMode;
	}
	
	public int getPictureCount() {
		// Counts 0 for a null list, so callers can loop up to it without a null check.
		return Pictures != null ? Pictures.size() : 0;
	}
	
	public String getPictureUrl(int index) {
		// Returns "" rather than null for a missing list, a null entry, or an index outside the
		// list. For example, with two pictures, index 5 throws inside the try, is logged under the
		// NewsInfo tag and yields "". A present picture returns its middle-size address, which may
		// itself be null.
		if (Pictures == null) {
			return "";
		}
		try {
			PictureInfo pic = Pictures.get(index);
			if (pic == null) {
				return "";
			}
			else {
				return pic.getMiddleUrl();
			}
		}
		catch (Exception e) {
			Log.e(TAG, "getPictureUrl Exception", e);
			return "";
		}
	}
}
