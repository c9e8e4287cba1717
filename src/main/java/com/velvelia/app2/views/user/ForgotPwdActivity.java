/*
 * Opens the user page host on FORGET_PASSWORD_FRAGMENT unless the intent gives another pageId.
 */
package com.velvelia.app2.views.user;

import com.velvelia.app2.fragment.FragmentFactory;

/**
 * 找回密码
 */
public class ForgotPwdActivity extends UserNavbarBaseActivity {

	@Override
	protected int getFirstPageId() {
		return FragmentFactory.FORGET_PASSWORD_FRAGMENT;
	}
}
