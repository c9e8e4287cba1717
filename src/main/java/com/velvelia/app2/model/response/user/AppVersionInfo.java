/*
 * Carries one app version record: a numeric ID and code, a display name, a release note and a
 * download URL. All fields are wrapper or String types with plain accessors.
 */
package com.velvelia.app2.model.response.user;

import java.io.Serializable;

public class AppVersionInfo implements Serializable {

	/**
	 * Fixed serial version; changing it makes instances serialized before the change fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 203411083842007838L;
	private Integer VersionID;
	private String VersionName;
	private String ReleaseNote;
	private String DownloadUrl;
	/**
	 * Integer rather than int, so an absent value stays null, and unboxing that null into an int
	 * throws NullPointerException.
	 */
	private Integer VersionCode;
	public Integer getVersionID() {
		return VersionID;
	}
	public void setVersionID(Integer versionID) {
		VersionID = versionID;
	}
	public String getVersionName() {
		return VersionName;
	}
	public void setVersionName(String versionName) {
		VersionName = versionName;
	}
	public String getReleaseNote() {
		return ReleaseNote;
	}
	public void setReleaseNote(String releaseNote) {
		ReleaseNote = releaseNote;
	}
	public String getDownloadUrl() {
		return DownloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		DownloadUrl = downloadUrl;
	}
	public Integer getVersionCode() {
		return VersionCode;
	}
	public void setVersionCode(Integer versionCode) {
		VersionCode = versionCode;
	}
}
