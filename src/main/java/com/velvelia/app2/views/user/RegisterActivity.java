/*
 * Opens the user page host on REGISTER_FRAGMENT_NEW unless the intent gives another pageId.
 */
package com.velvelia.app2.views.user;

import com.velvelia.app2.fragment.FragmentFactory;

/**
 * 注册
 */
public class RegisterActivity extends UserNavbarBaseActivity {

	@Override
	protected int getFirstPageId() {
		return FragmentFactory.REGISTER_FRAGMENT_NEW;
	}
}
