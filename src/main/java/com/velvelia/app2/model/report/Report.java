/*
 * Holds one report: a title, content, place and coordinates, a timestamp, a user, detail HTML from
 * the bnews_detail_html key, a video path with an in-memory thumbnail, and a list of thumbnail
 * paths. addImage grows that list on demand, and the timestamp also serves as the getMaxId value.
 */
package com.velvelia.app2.model.report;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;
import com.gy.framework.base.net.data.IMax;
import com.velvelia.app2.model.user.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 上报项
 */
public class Report implements IMax, Serializable {

	/**
	 * Writing a Report with Java serialization also writes its User, which fails unless User is
	 * Serializable. The transient Bitmap is skipped and comes back null after reading.
	 */
	private static final long serialVersionUID = -374384262356898026L;

	/**
	 * 视频路径
	 */
	private String video;
	/**
	 * 视频缩略图
	 */
	private transient Bitmap videoPic;
	/**
	 * 上报id
	 */
	private String id;
	/**
	 * 上报标题
	 */
	private String title;
	/**
	 * 上报内容
	 */
	private String content;
	/**
	 * 缩略图路径集合
	 */
	private List<String> thumbs;
	/**
	 * 提交时间
	 */
	private String timestamp;
	/**
	 * 地点
	 */
	private String place;
	/**
	 * 位置信息
	 */
	private String coord;
	/**
	 * 用户信息
	 */
	private User user;
	/**
	 * 详情html内容
	 */
	@SerializedName("bnews_detail_html")
	private String html;

	public void addImage(String path) {
		// Creates the list on the first call, so a new report accepts images without a setThumbs
		// call. If setThumbs installed a fixed-size or unmodifiable list, add throws instead.
		// Paths are appended in call order, and duplicates are kept.
		if (null == thumbs) {
			thumbs = new ArrayList<String>();
		}

		thumbs.add(path);
	}

	public String getContent() {
		return content;
	}

	public String getCoord() {
		return coord;
	}

	public String getHtml() {
		return html;
	}

	public String getId() {
		return id;
	}

	@Override
	public String getMaxId() {
		return this.timestamp;
	}

	public String getPlace() {
		return place;
	}

	public List<String> getThumbs() {
		return thumbs;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getTitle() {
		return title;
	}

	public User getUser() {
		return user;
	}

	public String getVideo() {
		return video;
	}

	public Bitmap getVideoPic() {
		return videoPic;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCoord(String coord) {
		this.coord = coord;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public void setThumbs(List<String> thumbs) {
		this.thumbs = thumbs;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public void setVideoPic(Bitmap videoPic) {
		this.videoPic = videoPic;
	}

}
