/*
 * Opens the user page host on USER_MY_INFO_FRAGMENT unless the intent gives another pageId.
 */
package com.velvelia.app2.views.user;

import com.velvelia.app2.fragment.FragmentFactory;

/**
 * 我的资料
 */
public class UserMyInfoActivity extends UserNavbarBaseActivity {

	@Override
	protected int getFirstPageId() {
		return FragmentFactory.USER_MY_INFO_FRAGMENT;
	}
}
