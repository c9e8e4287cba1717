/*
 * Holds a single field edit, its kind plus the new value, as a Serializable that can be passed
 * between screens.
 */
package com.velvelia.app2.fragment.user.my.bean;

import java.io.Serializable;

/**
 * 修改个人信息: type 1 昵称, 2 邮箱
 */
public class UserInfoEditBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;
	private String value;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
