/*
 * Shows three article tabs in a ViewPager, each a DynamicFragment for article types articleType001
 * to articleType003 titled from TITLE. The adapter builds the three fragments once and returns
 * those same instances from getItem. Both the tab indicator and the underline indicator are
 * attached to the pager, and the tab indicator forwards page changes to the underline indicator so
 * the two stay in step. The back button gets a BackOnClickListener.
 */
package com.dorroren.lookamoyapp.education;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.dorroren.lookamoyapp.BackOnClickListener;
import com.dorroren.lookamoyapp.R;
import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;

public class EducationInfoActivity extends FragmentActivity {

	/**
	 * Tab titles. Index i is both the title and the fragment at pager position i, matched to type
	 * id 00(i+1).
	 */
	private final static String[] TITLE = new String[] { "校园动态", "招生信息", "采访发布" };
	private ImageView backBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_education_info);

		getExtras();
		initView();
		initEvents();

		FragmentPagerAdapter adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);

		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		UnderlinePageIndicator underlineIndicator = (UnderlinePageIndicator) findViewById(R.id.underlinePageIndicator);
		indicator.setViewPager(pager);
		underlineIndicator.setViewPager(pager);
		// The tab indicator passes its page-change events on to the underline indicator, which
		// keeps the underline moving with the selected tab.
		indicator.setOnPageChangeListener(underlineIndicator);
	}

	private void getExtras() {

	}

	private void initView() {
		backBtn = (ImageView) findViewById(R.id.iv_back);
	}

	private void initEvents() {
		backBtn.setOnClickListener(new BackOnClickListener(this));
	}

	class TabPageIndicatorAdapter extends FragmentPagerAdapter {

		/**
		 * Filled once in the constructor, so getItem always hands out the same three fragment
		 * instances.
		 */
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();

		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
			fragments.add(new DynamicFragment("articleType001", TITLE[0]));
			fragments.add(new DynamicFragment("articleType002", TITLE[1]));
			fragments.add(new DynamicFragment("articleType003", TITLE[2]));
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = fragments.get(position);
			Bundle args = fragment.getArguments();
			// Adds the "arg" title that DynamicFragment.initView reads to the type id and title the
			// constructor put in. This runs on every getItem call.
			args.putString("arg", TITLE[position]);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside TITLE. For the pager's positions 0 to 2 it returns
			// TITLE[position] unchanged, and position 4 would map to 1.
			return TITLE[position % TITLE.length];
		}

		@Override
		public int getCount() {
			return TITLE.length;
		}
	}
}
