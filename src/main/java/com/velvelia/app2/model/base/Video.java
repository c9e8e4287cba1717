/*
 * Describes one on-demand video with an id, title and play address, each read from its own renamed
 * JSON key (videoID, videoTitle, play_url). It is Serializable, and its getMaxId returns null.
 */
package com.velvelia.app2.model.base;

import com.google.gson.annotations.SerializedName;
import com.gy.framework.base.net.data.IMax;

import java.io.Serializable;

/**
 * 点播里的视频项
 */
public class Video implements IMax, Serializable {

	/**
	 * Kept fixed so serialized instances still read back after compatible edits; changing it makes
	 * older serialized copies fail to load.
	 */
	private static final long serialVersionUID = 5657402232595891996L;

	/**
	 * 视频id
	 */
	@SerializedName("videoID")
	private String id;
	/**
	 * 视频标题
	 */
	@SerializedName("videoTitle")
	private String title;
	/**
	 * 视频地址
	 */
	@SerializedName("play_url")
	private String url;

	public String getId() {
		return id;
	}

	@Override
	public String getMaxId() {
		return null;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
