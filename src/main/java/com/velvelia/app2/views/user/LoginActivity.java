/*
 * Opens the user page host on LOGIN_FRAGMENT unless the intent gives another pageId.
 */
package com.velvelia.app2.views.user;

import com.velvelia.app2.fragment.FragmentFactory;

/**
 * 登录
 */
public class LoginActivity extends UserNavbarBaseActivity {

	@Override
	protected int getFirstPageId() {
		return FragmentFactory.LOGIN_FRAGMENT;
	}
}
