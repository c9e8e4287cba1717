/*
 * Checks ValidateUtil's static rules with one accepted and one refused value each. The nickname
 * rule also gets a blank value and an overlong one.
 */
package com.velvelia.app2.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The checks the register, password and profile forms run before sending: a valid and an invalid value each. */
public class ValidateUtilTest {

	@Test
	public void eachRuleTakesAValidValueAndRefusesAnInvalidOne() {
		assertTrue(ValidateUtil.checkPhoneNumber("13800138000"));
		// The refused number differs from the accepted one only in its second digit.
		assertFalse(ValidateUtil.checkPhoneNumber("12800138000"));
		assertTrue(ValidateUtil.checkCaptcha("1234"));
		assertFalse(ValidateUtil.checkCaptcha("123"));
		assertTrue(ValidateUtil.checkEmail("a_1@b.cn"));
		assertFalse(ValidateUtil.checkEmail("liming@example"));
		assertTrue(ValidateUtil.checkPassword("abc123"));
		assertFalse(ValidateUtil.checkPassword("abc 123"));
	}

	@Test
	public void nicknameIsNotBlankAndAtMostSixteenCharacters() {
		assertTrue(ValidateUtil.checkNickname("小明"));
		assertFalse(ValidateUtil.checkNickname("   "));
		// This nickname has seventeen characters, one past the limit of sixteen.
		assertFalse(ValidateUtil.checkNickname("一二三四五六七八九十一二三四五六七"));
	}
}
