/*
 * Serializable holder for what registration collects: phone, captcha, email and password, each
 * with a getter and setter and no checks.
 */
package com.velvelia.app2.fragment.user.register.bean;

import java.io.Serializable;

/**
 * 注册各步骤之间传递的信息
 */
public class RegisterInfoBean implements Serializable {

	/**
	 * A fixed id lets serialized copies read back after compatible changes.
	 */
	private static final long serialVersionUID = 1L;

	private String phone;
	private String captcha;
	private String email;
	private String password;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCaptcha() {
		return captcha;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
