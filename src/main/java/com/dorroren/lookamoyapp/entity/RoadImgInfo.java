/*
 * Serializable record for one crossing image: a text description, a creation time and the image
 * URL, each a String passed through a plain getter and setter.
 */
package com.dorroren.lookamoyapp.entity;

import java.io.Serializable;

/**
 * 路口图片实体类
 *
 */
public class RoadImgInfo implements Serializable {

	/** 路口描述 */
	private String crossDesc;
	/** 创建时间 */
	private String createTime;
	/** URL */
	private String imgUrl;

	/**
	 * The time is returned as the exact text it was set with; no date parsing happens here.
	 */
	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCrossDesc() {
		return crossDesc;
	}

	public void setCrossDesc(String crossDesc) {
		this.crossDesc = crossDesc;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	
}
