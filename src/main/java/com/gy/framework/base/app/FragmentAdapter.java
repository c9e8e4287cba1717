package com.gy.framework.base.app;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of a ViewPager, each a fragment with the title its tab shows.
 */
public class FragmentAdapter extends FragmentPagerAdapter {

	private ArrayList<FragmentItem> fragments;

	public FragmentAdapter(FragmentManager fm, ArrayList<FragmentItem> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	public void setFragments(ArrayList<FragmentItem> fragments) {
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position).fragment;
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return fragments.get(position).title;
	}

	public static class FragmentItem {
		Fragment fragment;
		String title;

		public FragmentItem(Fragment fragment, String title) {
			this.fragment = fragment;
			this.title = title;
		}
	}
}
