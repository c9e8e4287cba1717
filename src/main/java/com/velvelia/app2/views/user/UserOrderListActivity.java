/*
 * Opens the user page host on USER_ORDER_FRAGMENT unless the intent gives another pageId.
 */
package com.velvelia.app2.views.user;

import com.velvelia.app2.fragment.FragmentFactory;

/**
 * 我的预约
 */
public class UserOrderListActivity extends UserNavbarBaseActivity {

	@Override
	protected int getFirstPageId() {
		return FragmentFactory.USER_ORDER_FRAGMENT;
	}
}
