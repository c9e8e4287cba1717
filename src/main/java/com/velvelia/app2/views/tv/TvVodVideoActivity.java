/*
 * Plays on-demand videos inside the base video player activity. initSubPanel puts a
 * VodEpgFragment, given this activity's intent extras, into the v_content container, and choosing
 * a video calls playVod through onVodSelected. playVod fetches the video's data with a Volley GET,
 * strips the script wrapper from the reply and parses the JSON for an HLS address. It then adds a
 * minbr=450 query and hands the resulting MediaInfo to resetMediaInfo. An empty address or a
 * failed request ends in a short toast instead of playback.
 */
package com.velvelia.app2.views.tv;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.firefly.sample.cast.refplayer.browser.VideoProvider;
import com.firefly.sample.cast.refplayer.mediaplayer.BaseVideoPlayerActivity;
import com.gy.framework.base.listener.OnFragmentInteractionListener;
import com.gy.framework.util.GsonUtils;
import com.velvelia.app2.R;
import com.velvelia.app2.XMApplication;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.fragment.tv.vod.VodEpgFragment;
import com.velvelia.app2.fragment.tv.vod.VodFragment;
import com.velvelia.app2.model.response.news.CntvVideoInfo;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.TextUtils;

import tv.matchstick.fling.MediaInfo;

/**
 * 播放视频详情页面，实现OnFragmentInteractionListener监听方法
 * 
 * 
 */
public class TvVodVideoActivity extends BaseVideoPlayerActivity implements
		OnFragmentInteractionListener, VodFragment.OnVodChangeListener {
	/**
	 * 子面板中的fragment
	 */
	private VodEpgFragment fragment;

	/**
	 * 加载子面板fragment
	 */
	protected void loadSubFragment() {
		Bundle extras = getIntent().getExtras();
		// 将bundle参数传给fragment
		fragment = new VodEpgFragment();
		// The fragment receives the intent's extras as its arguments, so it sees the keys the
		// caller supplied.
		fragment.setArguments(extras);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// replace rather than add, so a repeated loadSubFragment leaves one fragment in v_content
		// instead of stacking them.
		transaction.replace(R.id.v_content, fragment);
		transaction.commit();
	}

	@Override
	public void initSubPanel() {
		loadSubFragment();
	}

	@Override
	public void onFragmentInteraction(Object obj) {

	}

	@Override
	public void onVodSelected(String vid, String imageUrl, String title) {
		playVod(vid, imageUrl, title);
	}

	private String parseUrl(String url) {
		return (url.indexOf("?") == -1) ? (url + "?minbr=450") : url
				.replaceAll("\\?.*$", "?minbr=450");
	}

	/**
	 * 播放视频
	 * 
	 * @param vid
	 */
	private void playVod(final String vid, final String imageUrl,
			final String title) {
		String url = URLConfig.getNewsVideoUrl(vid);
		sendCntvRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// 返回结果是包在JS语句中的JSON，去掉前后缀后解析
				String text = response.replace(
						"var html5VideoData = '",
						"");
				// Both replace calls remove the literal text wherever it appears; a reply without
				// this wrapper reaches Gson unchanged.
				text = text.replace(
						"';getHtml5VideoData(html5VideoData);", "");
				CntvVideoInfo cntv = GsonUtils.fromJson(text, CntvVideoInfo.class);
				// A null parse result and a missing hls_url both lead to the invalid-address toast
				// below.
				String realVideoUrl = cntv == null ? null : cntv.getHls_url();

				if (TextUtils.isEmpty(realVideoUrl)) {
					Toast.makeText(TvVodVideoActivity.this,
							getString(R.string.invalid_video_url),
							Toast.LENGTH_SHORT).show();
				} else {
					// 地址封装
					realVideoUrl = parseUrl(realVideoUrl);
					final MediaInfo selectedMedia = VideoProvider.buildMediaInfo(title,
							title, "", realVideoUrl, imageUrl,
							imageUrl, 1);
					resetMediaInfo(selectedMedia, true);
				}

			}
		});
	}

	/**
	 * 发送获取视频地址请求
	 * 
	 * @param url
	 * @param responseListener
	 */
	protected void sendCntvRequest(String url,
								   Response.Listener<String> responseListener) {
		// The success listener is the caller's and only the error side is handled here, with a
		// fixed toast; on failure the success listener never runs and playVod does nothing more.
		StringRequest strReq = new StringRequest(Request.Method.GET, url,
				responseListener, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(TvVodVideoActivity.this, "获取视频地址错误",
								Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			public Map<String, String> getHeaders() {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("Accept", "application/json");
				map.put("Content-Type", "application/json; charset=UTF-8");
				return map;
			}
		};
		// Responses may be served from Volley's cache, so asking again for the same video id can
		// skip the network.
		strReq.setShouldCache(true);
		// Adding request to request queue
		XMApplication.getInstance().addToRequestQueue(strReq);
	}
}
