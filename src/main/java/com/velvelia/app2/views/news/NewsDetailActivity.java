/*
 * Shows one news article. onCreate reads the article id (0 if absent) and sends a GET request; the
 * parsed NewsDetail is stored in `newsDetail`, its video URL is resolved, and initData fills the
 * views. initData calls initView itself when the title view is still unbound. Text articles ("A")
 * hide the video area and lock orientation; video articles ("V") follow the sensor and show a play
 * overlay that starts playback once mUrl is non-empty. The share button and getVideoTitle both
 * read `newsDetail`, which stays null until the response arrives.
 */
package com.velvelia.app2.views.news;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.gy.framework.base.cache.ImageCacheManager;
import com.gy.framework.util.DateUtil;
import com.gy.framework.util.GsonUtils;
import com.gy.framework.util.ShareUtils;
import com.velvelia.app2.R;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.listener.BaseResponseListener;
import com.velvelia.app2.model.response.BaseResponseModel;
import com.velvelia.app2.model.response.news.NewsDetail;

import java.lang.reflect.Type;

public class NewsDetailActivity extends BaseVideoActivity {
	public static String TAG = NewsDetailActivity.class.getSimpleName();
	private TextView news_detail_title;
	private TextView news_detail_info;
	private WebView news_info_content;
	private ImageView menu_share;
	/**
	 * Defaults to 0 when the intent carries no "newsId".
	 */
	private int newsId;
	private View v_video_view;
	private NewsDetail newsDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		newsId = getIntent().getIntExtra("newsId", 0);
		getNewsDetail();
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_news_detail;
	}

	private void initData(NewsDetail newsDetail) {
		// Binds the views on first use if they are not bound yet.
		if (news_detail_title == null)
			initView();

		news_detail_title.setText(newsDetail.getTitle());
		// Source and formatted creation time are joined by two spaces.
		news_detail_info.setText(newsDetail.getSource() + "  "
				+ DateUtil.formatYYYYMMDD_HHmm(newsDetail.getCreateTime()));
		news_info_content.loadDataWithBaseURL(null, newsDetail.getContent(),
				"text/html", "utf-8", null);
		simple_video_pic.setImageUrl(newsDetail.getImageUrl(),
				ImageCacheManager.getInstance().getImageLoader());
		// The video view is made visible for every article type before branching on type.
		mVideoView.setVisibility(View.VISIBLE);
		if ("A".equals(newsDetail.getArticleType())) {
			v_video_view.setVisibility(View.GONE);
			// Text articles keep the current orientation.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
		} else if ("V".equals(newsDetail.getArticleType())) {
			// Video articles rotate with the device sensor.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			v_video_view.setVisibility(View.VISIBLE);
			simple_video_play.setVisibility(View.VISIBLE);
			simple_video_play.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping play hides the overlay and starts playback with whatever mUrl holds
					// at that moment. While the URL is still being looked up, the overlay stays for
					// a later tap.
					if (TextUtils.isEmpty(mUrl)) {
						return;
					}
					simple_video_play.setVisibility(View.GONE);
					mVideoView.setVisibility(View.VISIBLE);
					playVideo();
				}
			});
		} else
			simple_video_play.setVisibility(View.GONE);
	}

	private void getNewsDetail() {
		String url = URLConfig.getNewsDetailUrl(newsId);
		sendGetRequest(url, new BaseResponseListener<String>(this) {
			@Override
			protected void processData(String responseText) {
				Type type = new TypeToken<BaseResponseModel<NewsDetail>>() {
				}.getType();
				BaseResponseModel<NewsDetail> response = GsonUtils.fromJson(
						responseText, type);
				newsDetail = response.getData();
				// A video article with no URL is looked up by GUID; otherwise its given URL
				// becomes mUrl.
				if ("V".equals(newsDetail.getArticleType())) {
					String videoUrl = newsDetail.getVideoUrl();
					if (TextUtils.isEmpty(videoUrl)) {
						getCNTVVideoUrl(newsDetail.getGUID());
					} else
						mUrl = videoUrl;
				}
				NewsDetailActivity.this.initData(newsDetail);
			}
		});
	}

	private void playVideo() {
			// Does nothing while mUrl is empty; otherwise marks playing, hides the poster and
			// overlay, and starts the stream.
			if (!TextUtils.isEmpty(mUrl)) {
			isPlaying = true;
			resetPlayBtn();
			simple_video_pic.setVisibility(View.GONE);
			simple_video_play.setVisibility(View.GONE);
			mVideoView.setVideoPath(mUrl);
			mVideoView.start();
			mVideoView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initView() {
		fullvideo = findViewById(R.id.fullvideo);
		// This root is the one passed to initSimpleVideoView at the end of the method.
		rootview = findViewById(R.id.news_rootview);
		iv_simple_play = (ImageView) findViewById(R.id.iv_simple_play);
		iv_swicth = (ImageView) findViewById(R.id.iv_swicth);
		iv_play = (ImageView) findViewById(R.id.iv_play);
		v_video_view = findViewById(R.id.v_video_view);
		news_detail_title = (TextView) findViewById(R.id.news_detail_title);
		news_detail_info = (TextView) findViewById(R.id.news_detail_info);
		news_info_content = (WebView) findViewById(R.id.news_info_content);
		// The article web view does not take focus when touched.
		news_info_content.setFocusableInTouchMode(false);
		menu_share = (ImageView) findViewById(R.id.menu_share);
		menu_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (newsDetail != null) {
					ShareUtils.share(NewsDetailActivity.this,
							newsDetail.getTitle(), newsDetail.getBrief(),
							newsDetail.getRealImageUrl(),
							URLConfig.getShareArticleUrl(newsDetail
									.getArticleID()));
				}
			}
		});
		initSimpleVideoView(rootview);
	}

	@Override
	protected String getVideoTitle() {
		// Gives an empty title until the detail has loaded.
		return newsDetail != null ? newsDetail.getTitle() : "";
	}
}
