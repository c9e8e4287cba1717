package com.velvelia.app2.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The checks the register, password and profile forms run before sending. */
public class ValidateUtilTest {

	@Test
	public void phoneIsElevenDigitsMobileNumber() {
		assertTrue(ValidateUtil.checkPhoneNumber("13800138000"));
		assertTrue(ValidateUtil.checkPhoneNumber("19912345678"));
		assertFalse(ValidateUtil.checkPhoneNumber("1380013800"));
		assertFalse(ValidateUtil.checkPhoneNumber("138001380001"));
		assertFalse(ValidateUtil.checkPhoneNumber("12800138000"));
		assertFalse(ValidateUtil.checkPhoneNumber("23800138000"));
		assertFalse(ValidateUtil.checkPhoneNumber("1380013800a"));
		assertFalse(ValidateUtil.checkPhoneNumber(" 13800138000"));
		assertFalse(ValidateUtil.checkPhoneNumber(""));
	}

	@Test
	public void captchaIsFourToSixDigits() {
		assertTrue(ValidateUtil.checkCaptcha("1234"));
		assertTrue(ValidateUtil.checkCaptcha("123456"));
		assertFalse(ValidateUtil.checkCaptcha("123"));
		assertFalse(ValidateUtil.checkCaptcha("1234567"));
		assertFalse(ValidateUtil.checkCaptcha("12a4"));
		assertFalse(ValidateUtil.checkCaptcha(""));
	}

	@Test
	public void emailNeedsNameAtDomainWithSuffix() {
		assertTrue(ValidateUtil.checkEmail("li.ming+tv@mail.example.com"));
		assertTrue(ValidateUtil.checkEmail("a_1@b.cn"));
		assertFalse(ValidateUtil.checkEmail("liming"));
		assertFalse(ValidateUtil.checkEmail("liming@example"));
		assertFalse(ValidateUtil.checkEmail("li@@example.com"));
		assertFalse(ValidateUtil.checkEmail("li ming@example.com"));
		assertFalse(ValidateUtil.checkEmail("@example.com"));
		assertFalse(ValidateUtil.checkEmail(""));
	}

	@Test
	public void passwordIsSixToSixteenVisibleAsciiCharacters() {
		assertTrue(ValidateUtil.checkPassword("abc123"));
		assertTrue(ValidateUtil.checkPassword("Ab!@#$%^&*()_+16"));
		assertFalse(ValidateUtil.checkPassword("abc12"));
		assertFalse(ValidateUtil.checkPassword("abcdefghijklmnopq"));
		assertFalse(ValidateUtil.checkPassword("abc 123"));
		assertFalse(ValidateUtil.checkPassword("密码密码密码"));
		assertFalse(ValidateUtil.checkPassword(""));
	}

	@Test
	public void nicknameAndEmptyChecksIgnoreBlanks() {
		assertTrue(ValidateUtil.checkNickname("小明"));
		assertTrue(ValidateUtil.checkNickname("一二三四五六七八九十一二三四五六"));
		assertFalse(ValidateUtil.checkNickname("一二三四五六七八九十一二三四五六七"));
		assertFalse(ValidateUtil.checkNickname("   "));
		assertFalse(ValidateUtil.checkNickname(""));
		assertTrue(ValidateUtil.isEmpty(null));
		assertTrue(ValidateUtil.isEmpty(" "));
		assertFalse(ValidateUtil.isEmpty("a"));
	}
}
