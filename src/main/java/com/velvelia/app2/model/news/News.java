/*
 * Holds one news item: an id from the itemID key, a type, a detail address, a title, a brief, a
 * publish date and two string maps of images. getMaxId returns the item id, and getTitle
 * substitutes an empty string for a missing title.
 */
package com.velvelia.app2.model.news;

import com.google.gson.annotations.SerializedName;
import com.gy.framework.base.net.data.IMax;

import java.io.Serializable;
import java.util.HashMap;

public class News implements Serializable, IMax {
	private static final long serialVersionUID = 1081303382413491619L;
	/**
	 * Plain string constants; nothing in this class checks itemType against them, so any type
	 * value is stored as given.
	 */
	public static final String TYPE_ALBUM = "album_flag";
	public static final String TYPE_ARTICLE = "article_flag";
	public static final String TYPE_VIDEO = "video_flag";

	/**
	 * 新闻id
	 */
	@SerializedName("itemID")
	private String id;
	/**
	 * 类型
	 */
	private String itemType;
	/**
	 * 地址
	 */
	private String detailUrl;
	/**
	 * 标题
	 */
	private String title;
	/**
	 * 摘要
	 */
	private String itemBrief;
	/**
	 * 时间
	 */
	private String pubDate;

	/**
	 * 图片组
	 */
	private HashMap<String, String> photo;

	/**
	 * 大中小图片
	 */
	private HashMap<String, String> itemImage;

	public String getDetailUrl() {
		return detailUrl;
	}

	public String getId() {
		return id;
	}

	public String getItemBrief() {
		return itemBrief;
	}

	public HashMap<String, String> getItemImage() {
		return itemImage;
	}

	public String getItemType() {
		return itemType;
	}

	@Override
	public String getMaxId() {
		// Unlike Video and VodCategory, this returns the real id, which is null if none was set.
		return id;
	}

	public HashMap<String, String > getPhoto() {
		return photo;
	}

	public String getPubDate() {
		return pubDate;
	}

	public String getTitle() {
		// Only the returned value is defaulted; the stored title stays null.
		return null == title ? "" : title;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setItemBrief(String itemBrief) {
		this.itemBrief = itemBrief;
	}

	public void setItemImage(HashMap<String, String> itemImage) {
		this.itemImage = itemImage;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public void setPhoto(HashMap<String, String> photo) {
		this.photo = photo;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
