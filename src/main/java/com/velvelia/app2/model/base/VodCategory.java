/*
 * Describes one on-demand category: an image, a description, an id from the cmsvsetid key, a name,
 * and a server host from the zcr key. Only getHost has logic, and getMaxId returns null.
 */
package com.velvelia.app2.model.base;

import com.google.gson.annotations.SerializedName;
import com.gy.framework.base.net.data.IMax;

import java.io.Serializable;

/**
 * 点播列表
 */
public class VodCategory implements IMax, Serializable {

	private static final long serialVersionUID = 2756727420290803037L;

	/**
	 * 分类图标
	 */
	private String img;
	/**
	 * 分类描述
	 */
	private String desc;
	/**
	 * 分类id
	 */
	@SerializedName("cmsvsetid")
	private String id;

	/**
	 * 分类名称
	 */
	private String name;
	/**
	 * 访问服务器地址
	 */
	@SerializedName("zcr")
	private String host;

	public String getDesc() {
		return desc;
	}

	public String getHost() {
		// Replaces a missing host with an empty string and stores it, so callers never get null.
		// After the first call the field itself holds "" rather than null, and a later
		// serialization carries "".
		if (host == null) {
			host = "";
		}
		return host;
	}

	public String getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	@Override
	public String getMaxId() {
		return null;
	}

	public String getName() {
		return name;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setName(String name) {
		this.name = name;
	}

}
