/*
 * Shows details of one on-demand video. onCreate reads title, text, imageUrl and videoId from the
 * intent extras, then initView wires a ViewPager to a tab indicator and an underline indicator.
 * initView fills the pager through tempdata with two pages, a selection list and an instructions
 * page. The share icon passes the stored title, text and image, plus a share link built from the
 * video id, to ShareUtils; the back icon and the action bar home item both call onBackPressed.
 */
package com.velvelia.app2.views.tv;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.gy.framework.base.app.FragmentAdapter;
import com.gy.framework.base.app.FragmentAdapter.FragmentItem;
import com.gy.framework.util.ShareUtils;
import com.velvelia.app2.R;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.fragment.tv.vod.VodFragment;
import com.velvelia.app2.fragment.tv.vod.VodInstructionsFragment;
import com.velvelia.app2.views.ActionbarBaseActivity;
import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;

/**
 * 点播详情
 * 
 */
public class TvVodDetailActivity extends ActionbarBaseActivity {
	ArrayList<FragmentItem> fragmentItems = new ArrayList<FragmentItem>();

	private ViewPager mViewPager;
	private TabPageIndicator mTabindicator;
	private UnderlinePageIndicator mUnderlineindicator;

	private ImageView tvVodDetailVideo;
	private ImageView iv_back;
	private ImageView menu_share;

	private String title;// 分享标题
	private String text;
	private String imageUrl;
	private String VideoID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The share listener reads these fields only when the icon is tapped, so they must be set
		// here, before any tap can happen.
		Bundle bundle = getIntent().getExtras();
		bundle.getInt("pageId");
		title = bundle.getString("title");
		imageUrl = bundle.getString("imageUrl");
		VideoID=bundle.getString("videoId");
		text = bundle.getString("text");

		initView();
		initData();
	}

	private void initView() {
		tvVodDetailVideo = (ImageView) findViewById(R.id.tvVodDetailVideo);
		mTabindicator = (TabPageIndicator) findViewById(R.id.tvVodDetailTabPageIndicator);
		mUnderlineindicator = (UnderlinePageIndicator) findViewById(R.id.tvVodDetailUnderlinePageIndicator);
		mViewPager = (ViewPager) findViewById(R.id.tvVodDetailViewPager);

		// The adapter starts with an empty list and tempdata adds the pages later; tempdata has to
		// run after setAdapter because it gets the adapter back from mViewPager.
		fragmentItems.clear();
		FragmentAdapter tabadapter = new FragmentAdapter(
				getSupportFragmentManager(), fragmentItems);

		mViewPager.setAdapter(tabadapter);
		mTabindicator.setViewPager(mViewPager);
		mUnderlineindicator.setViewPager(mViewPager);
		// The tab indicator forwards page changes to the underline indicator, so both stay on the
		// same page whether the user swipes or taps a tab.
		mTabindicator.setOnPageChangeListener(mUnderlineindicator);

		iv_back = (ImageView) findViewById(R.id.iv_back);
		menu_share = (ImageView) findViewById(R.id.menu_share);
		
		iv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBackPressed();
				
			}
		});
		menu_share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ShareUtils.share(TvVodDetailActivity.this, title, text, imageUrl,
						URLConfig.getShareVODUrl(VideoID));
				
			}
		});

		tempdata();
	}

	private void initData() {

	}

	/**
	 * Adds the selection page (argument "1") and then the instructions page (argument "2"), so the
	 * tabs run select then instructions; both the adapter and the tab indicator are notified so
	 * the pager and the tab titles pick up the new list.
	 */
	private void tempdata() {
		FragmentAdapter fragmentAdapter = (FragmentAdapter) mViewPager
				.getAdapter();
		FragmentItem fragmentItem = new FragmentItem(
				VodFragment.newInstance("1"), getResources().getString(
						R.string.tv_select_item));
		fragmentItems.add(fragmentItem);
		FragmentItem fragmentItem1 = new FragmentItem(
				VodInstructionsFragment.newInstance("2"),
				getResources().getString(R.string.tv_instructions));
		fragmentItems.add(fragmentItem1);

		fragmentAdapter.setFragments(fragmentItems);
		fragmentAdapter.notifyDataSetChanged();
		mTabindicator.notifyDataSetChanged();

	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_tv_vod_detail;
	}

	@Override
	protected void bindData(Object response) {

	}

	@Override
	protected void onErrorData(String error) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home item triggers back navigation, and every item, home included, is still passed
		// to the superclass, whose result is returned.
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
