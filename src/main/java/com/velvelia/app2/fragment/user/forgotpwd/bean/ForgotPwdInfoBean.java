/*
 * Carries a password recovery's state from one screen to the next, as a Serializable that can
 * travel in a Bundle or Intent.
 */
package com.velvelia.app2.fragment.user.forgotpwd.bean;

import java.io.Serializable;

/**
 * 找回密码时传给重置密码页的信息: type 1 通过手机, 2 通过邮箱
 */
public class ForgotPwdInfoBean implements Serializable {

	/**
	 * A fixed id lets serialized copies read back after compatible changes.
	 */
	private static final long serialVersionUID = 1L;

	private int type;
	private String token;
	private String captcha;
	private String phone;
	private String email;

	public int getType() {
		return type;
	}

	public String getToken() {
		return token;
	}

	public String getCaptcha() {
		return captcha;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}
}
