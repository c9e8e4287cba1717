/*
 * Holds a member's profile and app settings: identifiers and role, names, sex, e-mail, face icon,
 * status, four on/off preferences, font size and three timestamps kept as text. It is
 * Serializable, so instances can be written out and read back as long as the class stays
 * compatible.
 */
package com.velvelia.app2.model.response.user;

import java.io.Serializable;

/**
 * 个人信息
 *
 */

public class UserPersonalInfo implements Serializable{

	/**
	 * Changing this number makes instances serialized before the change unreadable.
	 */
	private static final long serialVersionUID = 5327433471382972593L;
	/**
	 * Codes for the Sex field; setSex does not check its argument, so any other string, or null,
	 * is stored as given.
	 */
	public final static String MALE = "M";
	public final static String FEMALE = "F";
	
	/**
	 * Wrapper types leave the IDs and status null when absent, and unboxing them into an int
	 * throws NullPointerException.
	 */
	private Integer MemberID;
	private Integer RoleID;
	private String UserName;
	private String NickName;
	private String Sex;
	private String Email;
	private String FaceIcon;
	private Integer Status;
	/**
	 * Primitive flags read false when never set.
	 */
	private boolean IsPush;
	private boolean IsNoImg;
	private boolean IsNoWifi;
	private boolean IsNightMode;
	/**
	 * Font size is free text, and nothing here limits its values.
	 */
	private String FontSize;
	/**
	 * Times are stored as strings exactly as supplied; no parsing or ordering happens here.
	 */
	private String CreateTime;
	private String UpdateTime;
	private String LoginTime;
	
	public Integer getMemberID() {
		return MemberID;
	}
	public void setMemberID(Integer memberID) {
		MemberID = memberID;
	}
	public Integer getRoleID() {
		return RoleID;
	}
	public void setRoleID(Integer roleID) {
		RoleID = roleID;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getNickName() {
		return NickName;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public String getSex() {
		return Sex;
	}
	public void setSex(String sex) {
		Sex = sex;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public String getFaceIcon() {
		return FaceIcon;
	}
	public void setFaceIcon(String faceIcon) {
		FaceIcon = faceIcon;
	}
	public Integer getStatus() {
		return Status;
	}
	public void setStatus(Integer status) {
		Status = status;
	}
	public boolean isIsPush() {
		return IsPush;
	}
	public void setIsPush(boolean isPush) {
		IsPush = isPush;
	}
	public boolean isIsNoImg() {
		return IsNoImg;
	}
	public void setIsNoImg(boolean isNoImg) {
		IsNoImg = isNoImg;
	}
	public boolean isIsNoWifi() {
		return IsNoWifi;
	}
	public void setIsNoWifi(boolean isNoWifi) {
		IsNoWifi = isNoWifi;
	}
	public boolean isIsNightMode() {
		return IsNightMode;
	}
	public void setIsNightMode(boolean isNightMode) {
		IsNightMode = isNightMode;
	}
	public String getFontSize() {
		return FontSize;
	}
	public void setFontSize(String fontSize) {
		FontSize = fontSize;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getUpdateTime() {
		return UpdateTime;
	}
	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}
	public String getLoginTime() {
		return LoginTime;
	}
	public void setLoginTime(String loginTime) {
		LoginTime = loginTime;
	}
}
