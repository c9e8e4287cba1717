/*
 * Plain model of an app version record: id, name, device type and app id, a force-update flag, an
 * update URL, and a nested App object.
 */
package com.velvelia.app2.model;

public class Version {

	private int VersionID;
	private String VersionName;
	private int DeviceType;
	private int AppID;
	private boolean IsForceUpdate;
	private String UpdateUrl;
	/**
	 * The field shares the name App with its type, but Java keeps field and type names apart, so
	 * App in getApp's signature still means the type.
	 */
	private App App;
	
	public int getVersionID() {
		return VersionID;
	}
	public void setVersionID(int versionID) {
		VersionID = versionID;
	}
	public String getVersionName() {
		return VersionName;
	}
	public void setVersionName(String versionName) {
		VersionName = versionName;
	}
	public int getDeviceType() {
		return DeviceType;
	}
	public void setDeviceType(int deviceType) {
		DeviceType = deviceType;
	}
	public int getAppID() {
		return AppID;
	}
	public void setAppID(int appID) {
		AppID = appID;
	}
	public boolean isForceUpdate() {
		return IsForceUpdate;
	}
	public void setForceUpdate(boolean isForceUpdate) {
		IsForceUpdate = isForceUpdate;
	}
	public String getUpdateUrl() {
		return UpdateUrl;
	}
	public void setUpdateUrl(String updateUrl) {
		UpdateUrl = updateUrl;
	}
	public App getApp() {
		return App;
	}
	public void setApp(App app) {
		App = app;
	}
	
}
