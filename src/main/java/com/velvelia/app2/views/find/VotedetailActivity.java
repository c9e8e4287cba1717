/*
 * Shows one vote's details and opens either its voting list or its ranking. Each onResume fetches
 * the detail for the intent's vote id, fills the title, end date, brief, image and HTML body, and
 * keeps the result in voteDetail, which share and button taps need before they act. A bar moves
 * between an in-page container and a top container as the scroll view passes the bottom of a
 * header layout, measured on window focus, so the bar stays on screen once the header scrolls
 * away.
 */
package com.velvelia.app2.views.find;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.reflect.TypeToken;
import com.gy.framework.base.cache.ImageCacheManager;
import com.gy.framework.util.GsonUtils;
import com.gy.framework.util.ShareUtils;
import com.velvelia.app2.R;
import com.velvelia.app2.component.AlwaysVisibleView;
import com.velvelia.app2.component.share.SharePopupWindow;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.listener.BaseResponseListener;
import com.velvelia.app2.model.response.BaseResponseModel;
import com.velvelia.app2.model.response.vote.VoteDetail;
import com.velvelia.app2.views.ActionbarBaseActivity;

import java.lang.reflect.Type;
import java.util.List;

public class VotedetailActivity extends ActionbarBaseActivity<BaseResponseModel<List<VoteDetail>>> implements
		AlwaysVisibleView.OnScrollListener, View.OnClickListener {
	private static String TAG = "VoteActivity";

	RelativeLayout alwaysviewContainer;
	RelativeLayout rlayout;
	RelativeLayout alwaysviewContainertop;

	// 头条, 排行按钮, 总票
	AlwaysVisibleView mAlwaysVisibleView;

	RelativeLayout alwaysview;

	// 投票详情 标题，简介，时间
	TextView votedetail_title, votedetail_regular, votedetail_asofdate, votedetail_Count;

	TextView watchvoteorder;

	// 图片
	NetworkImageView votedetail_bigpic;

	// 文本
	WebView vote_info_content;

	Button votebutton;

	/**
	 * Null until the first detail response arrives; share and onClick do nothing while it is null.
	 */
	private VoteDetail voteDetail;

	/** 投票详情的ID */
	private String voteId;
	private ImageView menu_share;
	SharePopupWindow share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 投票id
		Bundle bundle = getIntent().getExtras();
		// Without extras voteId stays null.
		if (bundle != null)
			voteId = bundle.getString("voteId");

		initView();
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_votedetail;
	}

	/**
	 * 初始化视图
	 */
	private void initView() {

		// 总票排行榜

		mAlwaysVisibleView = (AlwaysVisibleView) findViewById(R.id.myScrollView);

		alwaysviewContainer = (RelativeLayout) findViewById(R.id.alwaysviewContainer);
		alwaysviewContainertop = (RelativeLayout) findViewById(R.id.alwaysviewContainertop);

		rlayout = (RelativeLayout) findViewById(R.id.rlayout);
		votedetail_bigpic = (NetworkImageView) findViewById(R.id.votedetail_bigpic);
		votedetail_bigpic.setDefaultImageResId(R.drawable.default_bg);
		votedetail_bigpic.setErrorImageResId(R.drawable.default_bg);

		alwaysview = (RelativeLayout) findViewById(R.id.alwaysview);

		votedetail_title = (TextView) findViewById(R.id.votedetail_title);
		votedetail_Count = (TextView) findViewById(R.id.votedetail_Count);
		votedetail_regular = (TextView) findViewById(R.id.votedetail_regular);
		votedetail_asofdate = (TextView) findViewById(R.id.votedetail_asofdate);

		watchvoteorder = (TextView) findViewById(R.id.watchvoteorder);

		// 详情
		vote_info_content = (WebView) findViewById(R.id.vote_info_content);

		votebutton = (Button) findViewById(R.id.votebutton);


		menu_share = (ImageView) findViewById(R.id.menu_share);
		menu_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (voteDetail != null) {
					ShareUtils.share(VotedetailActivity.this, voteDetail.getTitle(), voteDetail.getBrief(),
							voteDetail.getImageUrl(), URLConfig.getShareVoteDetailUrl(voteDetail.getVoteID()));
				}

			}
		});

		// Scroll events drive onScroll, which moves the pinned bar.
		mAlwaysVisibleView.setOnScrollListener(this);

		votebutton.setOnClickListener(this);
		watchvoteorder.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		// 详情尚未加载完成
		if (voteDetail == null) {
			return;
		}

		int id = v.getId();

		// Keys match what VoteOrderActivity reads (voteId, voteTitle, enddate, brife, imageUrl);
		// the vote id comes from the intent, the rest from the loaded detail.
		Bundle bundle = new Bundle();
		bundle.putString("voteId", voteId);
		bundle.putString("groupId", voteDetail.getGroupID());

		bundle.putString("voteTitle", voteDetail.getTitle());
		bundle.putString("enddate", voteDetail.getEndDateTimeText());
		bundle.putString("VoteButton", voteDetail.getVoteButton());
		bundle.putString("VotedButton", voteDetail.getVotedButton());
		bundle.putBoolean("IsEnableAnonymous", voteDetail.isIsEnableAnonymous());
		bundle.putBoolean("IsShowPic", voteDetail.isIsShowPic());
		
		bundle.putString("brife", voteDetail.getBrief());
	    bundle.putString("imageUrl", voteDetail.getImageUrl());
		
		switch (id) {
		// 参加投票
		case R.id.votebutton:
			gotoActivity(VotelistActivity.class, bundle);
			break;

		// 查看结果
		case R.id.watchvoteorder:
			gotoActivity(VoteOrderActivity.class, bundle);
			break;

		default:
			break;
		}

	}

	/**
	 * Scroll offset at which the bar is pinned; it stays 0 until the window first gains focus and
	 * the header's bottom is read.
	 */
	private int toppos;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Read on focus, after the views have been laid out, so the header's bottom edge holds its
		// real position.
		if (hasFocus) {

			// 上下转换
			toppos = rlayout.getBottom();

		}
	}

	@Override
	public void onScroll(int scrollY) {

		// With toppos 600, a scroll of 601 pins the bar to the top container and 600 or less puts
		// it back; before focus, any positive scroll pins it.
		if (scrollY > toppos) {
			// The parent check skips repeat moves on every scroll event; a view must leave one
			// parent before addView to another, or Android throws.
			if (alwaysview.getParent() != alwaysviewContainertop) {
				alwaysviewContainer.removeView(alwaysview);
				alwaysviewContainertop.addView(alwaysview);
			}

		} else {
			if (alwaysview.getParent() != alwaysviewContainer) {
				alwaysviewContainertop.removeView(alwaysview);
				alwaysviewContainer.addView(alwaysview);
			}
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.votedetail, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		// 返回键
		case android.R.id.home:
			doBack();
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);

	}

	/**
	 * Hardware back and the home button both go through doBack, so they share the slide animation.
	 */
	@Override
	public void onBackPressed() {
		doBack();
	}

	/**
	 * overridePendingTransition runs right after the finish started by onBackPressed, so the
	 * screen leaves sliding to the right.
	 */
	public void doBack() {
		super.onBackPressed();
		// 动画1
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected void bindData(BaseResponseModel<List<VoteDetail>> response) {

	}

	private void loadDetailData() {
		showLoading();

		sendGetRequest(URLConfig.getVoteDetailUrl(voteId), new BaseResponseListener<String>(this) {

			@Override
			protected void processData(String responseText) {
				// The loading overlay is hidden as soon as a response arrives, before parsing.
				hideLoading();

				// This TypeToken uses a single VoteDetail, not the list type in the class
				// declaration.
				Type type = new TypeToken<BaseResponseModel<VoteDetail>>() {
				}.getType();
				BaseResponseModel<VoteDetail> response = GsonUtils.fromJson(responseText, type);

				voteDetail = response.getData();

				votedetail_title.setText(voteDetail.getTitle());
				votedetail_asofdate.setText(voteDetail.getEndDateTimeText());

				// The content is HTML text loaded with no base URL, so relative links in it have
				// no base to resolve against.
				vote_info_content.loadDataWithBaseURL(null, voteDetail.getContent(), "text/html", "utf-8", null);

				// 简介
				votedetail_regular.setText(voteDetail.getBrief());

				// 大图片
				votedetail_bigpic.setImageUrl(voteDetail.getImageUrl(), ImageCacheManager.getInstance()
						.getImageLoader());

				// 状态1为投票中，其余状态只能欣赏作品
				if (1 != voteDetail.getVoteStatus()) {
					// Any status other than 1 relabels the vote button; the button still opens the
					// voting list.
					votebutton.setText("欣赏作品");
				}
			}
		});

	}

	/**
	 * 错误回调
	 */
	@Override
	protected void onErrorData(String error) {

	}

	@Override
	public void onResume() {
		super.onResume();

		// Reloads on every resume, so coming back from voting or the ranking shows fresh detail;
		// any open share popup is then closed.
		loadDetailData();

		if (share != null) {
			share.dismiss();
		}


	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

}
