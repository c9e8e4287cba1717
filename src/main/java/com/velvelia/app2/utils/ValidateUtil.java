/*
 * Form checks for phone, SMS code, email, password and nickname; each pattern check returns false
 * for null, and each regex must match the whole string.
 */
package com.velvelia.app2.utils;

import java.util.regex.Pattern;

/**
 * 表单校验
 */
public class ValidateUtil {

	// 手机号: 11 位数字, 1 开头, 第二位 3-9
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
	// 短信验证码: 4-6 位数字
	private static final Pattern CAPTCHA = Pattern.compile("^\\d{4,6}$");
	// 邮箱
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");
	// 密码: 6-16 位字母、数字或符号, 不含空格和中文
	private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7E]{6,16}$");
	// 昵称最长 16 个字
	private static final int NICKNAME_MAX = 16;

	/**
	 * Whitespace-only strings count as empty, e.g. "  " trims to length 0.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean checkPhoneNumber(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}

	public static boolean checkCaptcha(String captcha) {
		return captcha != null && CAPTCHA.matcher(captcha).matches();
	}

	public static boolean checkEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}

	/**
	 * The range \x21-\x7E is printable ASCII without the space, so "abc 123" fails and "abc!23"
	 * passes.
	 */
	public static boolean checkPassword(String password) {
		return password != null && PASSWORD.matcher(password).matches();
	}

	public static boolean checkNickname(String nickname) {
		// Length is counted after trimming, so " 昵称 " has length 2.
		return !isEmpty(nickname) && nickname.trim().length() <= NICKNAME_MAX;
	}
}
