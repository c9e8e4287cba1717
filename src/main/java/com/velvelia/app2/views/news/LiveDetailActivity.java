/*
 * Shows one live event. The event id comes from the launching intent and goes two ways: into a
 * single-tab pager whose page is a NewsLiveFragment, and into a GET request whose parsed NewsEvent
 * fills the title, HTML body and poster image. The `event` field is shared by the share button and
 * the poster tap; both do nothing until the response has been parsed. For video events ("V"), the
 * stream URL comes from the response or is looked up by GUID through getCNTVVideoUrl. Tapping the
 * poster swaps the info views for the video container, and the close button swaps them back and
 * pauses.
 */
package com.velvelia.app2.views.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.reflect.TypeToken;
import com.gy.framework.base.cache.ImageCacheManager;
import com.gy.framework.base.ui.BaseFragment;
import com.gy.framework.base.widget.ColumnHorizontalScrollView;
import com.gy.framework.util.DensityUtil;
import com.gy.framework.util.GsonUtils;
import com.gy.framework.util.ShareUtils;
import com.velvelia.app2.R;
import com.velvelia.app2.adapter.news.NewsFragmentPagerAdapter;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.fragment.news.NewsLiveFragment;
import com.velvelia.app2.listener.BaseResponseListener;
import com.velvelia.app2.model.response.BaseResponseModel;
import com.velvelia.app2.model.response.news.NewsEvent;
import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class LiveDetailActivity extends BaseVideoActivity implements
		View.OnClickListener {
	public static String TAG = "PictureDetaiActivity";
	public static final int CHANNELREQUEST = 1;
	public static final int CHANNELRESULT = 10;
	private RelativeLayout videoView_container;
	private RelativeLayout live_header;
	private TextView live_title;
	private RelativeLayout live_leftContainer;
	private ImageView video_icon;
	private TextView news_live_tip;

	private WebView news_live_info;

	private ImageView video_close;
	private NetworkImageView news_live_video;

	TabPageIndicator tabindicator;
	UnderlinePageIndicator underlineindicator;
	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	LinearLayout mRadioGroup_content;
	RelativeLayout rl_column;
	private ImageView button_more_columns;
	private ImageView menu_share;
	private ViewPager mViewPager;
	/**
	 * Index of the highlighted tab; initTabColumn selects the child at this index when building,
	 * and selectTab updates it.
	 */
	private int columnSelectIndex = 0;// 当前选择的栏目
	private int mScreenWidth = 0;
	/**
	 * Each tab is a third of the screen width, e.g. a 1080 px wide screen gives 360 px tabs.
	 */
	private int mItemWidth = 0;
	private ArrayList<android.support.v4.app.Fragment> fragments = new ArrayList<android.support.v4.app.Fragment>();
	/**
	 * Number of tabs and of pager pages; initTabColumn and initFragment both loop to this count,
	 * so tab i always pairs with page i.
	 */
	private int countSize = 1;// 栏目数量
	/**
	 * Null until the detail response is parsed, which is why every handler that reads it checks
	 * for null first.
	 */
	private NewsEvent event;
	private BaseFragment liveFragment;
	private boolean isfullscreen = false;

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_news_live;
	}

	@Override
	public void initView() {
		// Video views from the base class are wired first, before the rest of this layout is
		// looked up.
		initVideo();
		mScreenWidth = DensityUtil.getWindowsWidth();
		mItemWidth = mScreenWidth / 3;
		Intent intent = getIntent();
		// The same id is handed to both the fragments and the detail request below.
		int eventId = intent.getExtras().getInt("eventId");
		live_header = (RelativeLayout) findViewById(R.id.live_header);
		live_title = (TextView) findViewById(R.id.live_title);
		news_live_info = (WebView) findViewById(R.id.news_live_info);
		videoView_container = (RelativeLayout) findViewById(R.id.videoView_container);
		live_leftContainer = (RelativeLayout) findViewById(R.id.live_leftContainer);
		video_icon = (ImageView) findViewById(R.id.video_icon);
		news_live_tip = (TextView) findViewById(R.id.news_live_tip);
		menu_share = (ImageView) findViewById(R.id.menu_share);
		menu_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (event != null) {
					ShareUtils.share(LiveDetailActivity.this,
							event.getTitle(), event.getBrief(),
							event.getImageUrl(),
							URLConfig.getShareEventUrl(event.getEventID()));
				}
			}
		});
		video_close = (ImageView) findViewById(R.id.video_close);
		news_live_video = (NetworkImageView) findViewById(R.id.news_live_video);

		// 滚动栏目
		mColumnHorizontalScrollView = (ColumnHorizontalScrollView) this
				.findViewById(R.id.mColumnHorizontalScrollView);
		mRadioGroup_content = (LinearLayout) this
				.findViewById(R.id.mRadioGroup_content);
		button_more_columns = (ImageView) this
				.findViewById(R.id.button_more_columns);
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		live_header = (RelativeLayout) findViewById(R.id.live_header);

		button_more_columns.setOnClickListener(this);
		news_live_video.setOnClickListener(this);
		video_close.setOnClickListener(this);

		// The tabs and pages are built before the request is sent, so the fragment gets its id
		// whether or not the response ever arrives.
		setChangelView(eventId);
		getEventDetail(eventId);
	}

	public void initVideo() {
		isLive = true;
		fullvideo = findViewById(R.id.fullvideo);
		rootview = findViewById(R.id.root_view);
		simple_video_play = (ImageView) findViewById(R.id.simple_video_play);
		simple_video_pic = (NetworkImageView) findViewById(R.id.simple_video_pic);
		initSimpleVideoView(rootview);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_live_video:
			// Only video events play; mUrl is set from the event's own video URL and playback is
			// started with the event GUID.
			if (event != null && "V".equals(event.getEventType())) {
				videoView_container.setVisibility(View.VISIBLE);
				live_leftContainer.setVisibility(View.GONE);
				news_live_info.setVisibility(View.GONE);
				live_title.setVisibility(View.GONE);
				mUrl = event.getVideoUrl();
				startplayVideo(event.getGUID());
			}
			break;
		case R.id.video_close:
			// Reverses what the poster tap did and pauses playback.
			videoView_container.setVisibility(View.GONE);
			live_leftContainer.setVisibility(View.VISIBLE);
			news_live_info.setVisibility(View.VISIBLE);
			live_title.setVisibility(View.VISIBLE);
			pause();
			break;
		case R.id.button_more_columns:
			// Toggles the header; the arrow shows "down" while the header is hidden and "up" while
			// it is shown.
			if (live_header.isShown()) {
				live_header.setVisibility(View.GONE);
				button_more_columns.setImageDrawable(getResources().getDrawable(
						R.drawable.down));
			} else {
				live_header.setVisibility(View.VISIBLE);
				button_more_columns.setImageDrawable(getResources().getDrawable(
						R.drawable.up));
			}
			break;
		default:
			break;
		}
	}

	private void getEventDetail(final int eventId) {
		String url = URLConfig.getEventDetailUrl(eventId);
		sendGetRequest(url, new BaseResponseListener<String>(this) {
			@Override
			protected void processData(String responseText) {
				// TypeToken keeps the generic type so Gson builds the NewsEvent inside the
				// response.
				Type type = new TypeToken<BaseResponseModel<NewsEvent>>() {
				}.getType();
				BaseResponseModel<NewsEvent> response = GsonUtils.fromJson(
						responseText, type);
				event = response.getData();
				// A video event with an empty URL needs a lookup by GUID; otherwise its URL is
				// used as given.
				if ("V".equals(event.getEventType())) {
					String videoUrl = event.getVideoUrl();
					if (TextUtils.isEmpty(videoUrl)) {
						getCNTVVideoUrl(event.getGUID());
					} else
						mUrl = videoUrl;

				}
				// Runs after mUrl is set, so the views are filled once the URL choice has been
				// made.
				LiveDetailActivity.this.initData(event);
			}

		});
	}

	private void initData(NewsEvent event) {
		live_title.setText(event.getTitle());
		// The event content is rendered as HTML with UTF-8 encoding.
		news_live_info.loadDataWithBaseURL(null, event.getContent(),
				"text/html", "utf-8", null);
		news_live_video.setImageUrl(event.getImageUrl(), ImageCacheManager
				.getInstance().getImageLoader());
		// The video icon and tip appear only for video events and are hidden for every other type.
		if ("V".equals(event.getEventType())) {
			video_icon.setVisibility(View.VISIBLE);
			news_live_tip.setVisibility(View.VISIBLE);
		} else {
			video_icon.setVisibility(View.GONE);
			news_live_tip.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化Column栏目项
	 */
	private void setChangelView(int eventId) {
		initTabColumn();
		initFragment(eventId);
		// The pager starts on page 0 and the tab row is synced to match it.
		mViewPager.setCurrentItem(0);
		selectTab(0);
	}

	/**
	 * 初始化Fragment
	 */
	private void initFragment(int eventId) {
		// Clearing first means a repeated call replaces the pages instead of appending to them.
		fragments.clear();
		for (int i = 0; i < countSize; i++) {
			Bundle data = new Bundle();
			data.putInt("eventId", eventId);
			liveFragment = new NewsLiveFragment();
			// Each fragment reads the event id from its arguments bundle.
			liveFragment.setArguments(data);
			fragments.add(liveFragment);
		}
		NewsFragmentPagerAdapter adapter = new NewsFragmentPagerAdapter(
				getSupportFragmentManager(), fragments);
		mViewPager.setAdapter(adapter);
		// Keeps the tab row in step when the user swipes between pages.
		mViewPager.setOnPageChangeListener(pageListener);
	}

	/** 初始化头部标题 */
	private void initTabColumn() {
		// The row is emptied so a rebuild does not stack extra tabs.
		mRadioGroup_content.removeAllViews();
		mColumnHorizontalScrollView.setParam(this, mScreenWidth,
				mRadioGroup_content, null, null, null, rl_column);
		for (int i = 0; i < countSize; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mItemWidth,
					LinearLayout.LayoutParams.MATCH_PARENT);
			params.leftMargin = 5;
			params.rightMargin = 5;
			TextView columnTextView = new TextView(this);
			columnTextView.setBackgroundResource(R.drawable.selector_textviewbg);
			columnTextView.setGravity(Gravity.CENTER);
			// A tab's view id equals its index in the row.
			columnTextView.setId(i);
			columnTextView.setText("实况直播");
			columnTextView.setTextSize(20);
			columnTextView.setTextColor(getResources().getColorStateList(
					R.color.top_category_scroll_text_color_day));
			if (columnSelectIndex == i) {
				columnTextView.setSelected(true);
			}
			columnTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tapped tab is found by identity; because tabs are added at index i, its
					// position is also its pager page.
					for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
						View child = mRadioGroup_content.getChildAt(i);
						if (child != v)
							child.setSelected(false);
						else {
							child.setSelected(true);
							mViewPager.setCurrentItem(i);
						}
					}
				}
			});
			mRadioGroup_content.addView(columnTextView, i, params);
		}
	}

	/** 选择的Column里面的Tab */
	private void selectTab(int tabPosition) {
		columnSelectIndex = tabPosition;
		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
			View checkView = mRadioGroup_content.getChildAt(tabPosition);
			int width = checkView.getMeasuredWidth();
			int left = checkView.getLeft();
			// Centres the chosen tab on screen, e.g. screen 1080, tab left 370 and width 360 give
			// 370 + 180 - 540 = 10.
			int scrollX = left + width / 2 - mScreenWidth / 2;
			mColumnHorizontalScrollView.smoothScrollTo(scrollX, 0);
		}
		// 判断是否选中
		for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
			View checkView = mRadioGroup_content.getChildAt(j);
			boolean ischeck;
			if (j == tabPosition) {
				ischeck = true;
			} else {
				ischeck = false;
			}
			checkView.setSelected(ischeck);
		}
	}

	/** ViewPager切换监听方法 */
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			mViewPager.setCurrentItem(position);
			// Re-highlights and scrolls to the tab that matches the page now shown.
			selectTab(position);
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any menu items.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Home goes back, then still passes the item on to the superclass.
			onBackPressed();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void bindData(Object response) {
	}

	@Override
	protected void onErrorData(String error) {
	}

	@Override
	protected String getVideoTitle() {
		// Live events give the player an empty title.
		return "";
	}
}
