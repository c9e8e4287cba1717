/*
 * Builds a one-week program guide for a single channel as a ViewPager of seven LiveFragment pages,
 * one per weekday, each given the channel id and a date from DateUtil.getDateOFWeekByIndex.
 * onCreateView inflates the layout, reads "channelId" from the arguments and then calls initView
 * and initData in that order. initView attaches an empty adapter and both tab indicators to the
 * pager, and initData fills the shared fragmentItems list and opens today's page. initData must
 * run second because it reads the adapter back from the pager.
 */
package com.velvelia.app2.fragment.tv.live;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gy.framework.base.app.FragmentAdapter;
import com.gy.framework.base.app.FragmentAdapter.FragmentItem;
import com.gy.framework.util.DateUtil;
import com.velvelia.app2.R;
import com.velvelia.app2.fragment.XMBaseFragment;
import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;

public class LiveEpgFragment extends XMBaseFragment
{
	public static final String TAG = "LiveEpgFragment";
	private String channelId;
	private View rootView;

	private TabPageIndicator mTabindicator;
	private UnderlinePageIndicator mUnderlineindicator;
	private ViewPager mViewPager;

	/**
	 * Shared with the FragmentAdapter: the adapter is built over this list in initView and the
	 * pages are added in initData. It is cleared first so that a second onCreateView on the same
	 * instance does not end up with fourteen pages.
	 */
	ArrayList<FragmentItem> fragmentItems = new ArrayList<FragmentItem>();

	public static void main(String[] args)
	{
	}

	protected ImageView iv_back;

	private void initBottomBar()
	{
		// The lookup returns null when the layout has no such view, and the check below then skips
		// the listener.
		iv_back = (ImageView) rootView.findViewById(R.id.iv_back);
		if (iv_back != null)
		{
			iv_back.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					getActivity().onBackPressed();
				}
			});
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_tv_epg, null);

		// Precondition: the fragment must have been given arguments, or getArguments() returns
		// null and this line throws.
		channelId = getArguments().getString("channelId");

		initView();
		initData();
		return rootView;
	}

	private void initView()
	{
		mTabindicator = (TabPageIndicator) rootView.findViewById(R.id.tvLiveDetailTabPageIndicator);
		mUnderlineindicator = (UnderlinePageIndicator) rootView.findViewById(R.id.tvLiveDetailUnderlinePageIndicator);
		mViewPager = (ViewPager) rootView.findViewById(R.id.tvLiveDetailViewPager);

		fragmentItems.clear();

		// The adapter uses the activity's support FragmentManager and starts with the still-empty
		// list.
		FragmentAdapter tabadapter = new FragmentAdapter(getActivity().getSupportFragmentManager(), fragmentItems);

		mViewPager.setAdapter(tabadapter);
		mTabindicator.setViewPager(mViewPager);
		mUnderlineindicator.setViewPager(mViewPager);
		// Page changes reach the tab indicator and are forwarded to the underline indicator, so
		// both follow the same page.
		mTabindicator.setOnPageChangeListener(mUnderlineindicator);
		initBottomBar();
	}

	private void initData()
	{
		FragmentAdapter fragmentAdapter = (FragmentAdapter) mViewPager.getAdapter();

		// Indexes 0 to 6 are paired with the Monday to Sunday labels, so page 0 is Monday and page
		// 6 is Sunday.
		FragmentItem fragmentItem = new FragmentItem(LiveFragment.newInstance(channelId, DateUtil.getDateOFWeekByIndex(0)), getResources().getString(R.string.tv_monday));
		fragmentItems.add(fragmentItem);
		fragmentItem = new FragmentItem(LiveFragment.newInstance(channelId, DateUtil.getDateOFWeekByIndex(1)), getResources().getString(R.string.tv_tuesday));
		fragmentItems.add(fragmentItem);
		fragmentItem = new FragmentItem(LiveFragment.newInstance(channelId, DateUtil.getDateOFWeekByIndex(2)), getResources().getString(R.string.tv_wednesday));
		fragmentItems.add(fragmentItem);
		fragmentItem = new FragmentItem(LiveFragment.newInstance(channelId, DateUtil.getDateOFWeekByIndex(3)), getResources().getString(R.string.tv_thursday));
		fragmentItems.add(fragmentItem);
		fragmentItem = new FragmentItem(LiveFragment.newInstance(channelId, DateUtil.getDateOFWeekByIndex(4)), getResources().getString(R.string.tv_friday));
		fragmentItems.add(fragmentItem);
		fragmentItem = new FragmentItem(LiveFragment.newInstance(channelId, DateUtil.getDateOFWeekByIndex(5)), getResources().getString(R.string.tv_saturday));
		fragmentItems.add(fragmentItem);
		fragmentItem = new FragmentItem(LiveFragment.newInstance(channelId, DateUtil.getDateOFWeekByIndex(6)), getResources().getString(R.string.tv_sunday));
		fragmentItems.add(fragmentItem);

		// Both the adapter and the tab indicator must be told about the new pages, or the tabs
		// stay empty.
		fragmentAdapter.setFragments(fragmentItems);
		fragmentAdapter.notifyDataSetChanged();
		mTabindicator.notifyDataSetChanged();

		// The value is used directly as a page index, so it must follow the same Monday = 0 order
		// as the tabs; for example, 2 opens the Wednesday page.
		int cur_day_index = DateUtil.getDateOFWeekIndex();
		mViewPager.setCurrentItem(cur_day_index);
	}
}
