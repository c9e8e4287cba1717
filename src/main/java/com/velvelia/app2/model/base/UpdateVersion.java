/*
 * Plain holder for a version-upgrade record with four string fields and no logic; every field
 * stays null until its setter runs.
 */
package com.velvelia.app2.model.base;

/**
 * 版本升级
 */
public class UpdateVersion {
	/**
	 * 终端id
	 */
	private String vid;
	/**
	 * 版本
	 */
	private String ver;
	/**
	 * 地址
	 */
	private String url;
	/**
	 * 内容
	 */
	private String con;

	public String getCon() {
		return con;
	}

	public String getUrl() {
		return url;
	}

	public String getVer() {
		return ver;
	}

	public String getVid() {
		return vid;
	}

	public void setCon(String con) {
		this.con = con;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

}
