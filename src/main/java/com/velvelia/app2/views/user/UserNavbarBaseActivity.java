/*
 * Subclasses only name their first page. Each page change puts a new FragmentFactory fragment into
 * user_content and onto the back stack, so the stack depth equals the number of pages shown. The
 * navbar back button and the system Back both go through onBackPressed.
 */
package com.velvelia.app2.views.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.gy.framework.base.ui.BaseActivity;
import com.velvelia.app2.R;
import com.velvelia.app2.fragment.FragmentFactory;
import com.velvelia.app2.listener.OnPageChangeListener;

/**
 * 用户页的宿主：顶部导航条加一个页面容器。第一页取 intent 的 "pageId"，没有时用 getFirstPageId()；
 * 页面要换页时调 onPageChange，参数原样交给新页面。返回时先退回上一页，退到第一页再返回就关闭。
 */
public abstract class UserNavbarBaseActivity extends BaseActivity implements OnPageChangeListener {

	private View mNavbar;

	protected abstract int getFirstPageId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_navbar);
		mNavbar = findViewById(R.id.user_navbar);
		findViewById(R.id.user_navbar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// After recreation the fragment manager restores the pages and the back stack, so no page
		// is added again.
		if (savedInstanceState == null) {
			Bundle extras = getIntent().getExtras();
			int pageId = extras == null ? getFirstPageId() : extras.getInt("pageId", getFirstPageId());
			onPageChange(pageId, extras);
		}
	}

	@Override
	public void onPageChange(int pageId, Bundle extras) {
		Fragment fragment = FragmentFactory.getFragmentByPageId(pageId);
		fragment.setArguments(extras);
		FragmentTransaction tran = fragmentManager.beginTransaction();
		// Every page, the first included, goes on the back stack, so a count of 1 means only the
		// first page is showing.
		tran.addToBackStack(null);
		tran.replace(R.id.user_content, fragment);
		// Lets a page change run even after state is saved, at the cost of losing it if the
		// activity is then restored.
		tran.commitAllowingStateLoss();
	}

	@Override
	public void onBackPressed() {
		if (fragmentManager.getBackStackEntryCount() > 1) {
			fragmentManager.popBackStack();
		} else {
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}

	public void hideNavbar() {
		mNavbar.setVisibility(View.GONE);
	}

	public void showNavbar() {
		mNavbar.setVisibility(View.VISIBLE);
	}
}
