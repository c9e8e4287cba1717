/*
 * Opens the user page host on USER_SETTING_FRAGMENT unless the intent gives another pageId.
 */
package com.velvelia.app2.views.user;

import com.velvelia.app2.fragment.FragmentFactory;

/**
 * 设置
 */
public class UserSettingActivity extends UserNavbarBaseActivity {

	@Override
	protected int getFirstPageId() {
		return FragmentFactory.USER_SETTING_FRAGMENT;
	}
}
