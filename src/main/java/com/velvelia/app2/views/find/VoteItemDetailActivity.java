/*
 * Shows one vote entry's details (title, author, vote count, HTML body, and a picture or playable
 * video) and lets the user vote for it. initView reads the entry id, button labels and flags from
 * the intent extras and then calls loadData. The response to loadData fills mVoteItem and calls
 * initData, so every view update waits on that response. A tap on the vote button either votes at
 * once when anonymous voting is allowed, or checks the login session first. requetInsertVote posts
 * an encoded payload and, on success, updates the count and button locally.
 */
package com.velvelia.app2.views.find;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.reflect.TypeToken;
import com.gy.framework.base.cache.ImageCacheManager;
import com.gy.framework.util.GsonUtils;
import com.gy.framework.util.ShareUtils;
import com.gy.framework.util.SharedPreferencesHelper;
import com.gy.framework.util.ToastUtil;
import com.velvelia.app2.R;
import com.velvelia.app2.XMApplication;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.listener.BaseResponseListener;
import com.velvelia.app2.model.response.BaseResponseModel;
import com.velvelia.app2.model.response.vote.VoteItem;
import com.velvelia.app2.utils.UserSession;
import com.velvelia.app2.views.news.BaseVideoActivity;
import com.velvelia.app2.views.user.LoginActivity;

import io.vov.vitamio.utils.Log;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class VoteItemDetailActivity extends BaseVideoActivity implements
		OnClickListener {

	public static String TAG = "PictureDetaiActivity";

	/**
	 * Prefix put before the vote count each time the count text is set.
	 */
	public static String CURRENTTEXT = "当前票数：";

	private TextView voteitem_title;
	private TextView voteitem_point;
	private TextView voteitem_author;

	private WebView vote_info_content;
	private Button mvotebutton;
	private View v_video_view;

	private VoteItem mVoteItem;
	private String itemId;
	/**
	 * Button labels taken from the extras. setBtnState shows VoteButton for votable or
	 * not-yet-open entries and VotedButton after voting.
	 */
	private String VoteButton;
	private String VotedButton;

	private String voteId;// 该选手最外层id

	private boolean IsShowPic;

	private boolean IsEnableAnonymous;// 是否允许匿名
	/**
	 * Device id sent with the detail request and inside the vote payload.
	 */
	private String deviceid;
	/**
	 * Starts empty. getVoParam sets it, and requetInsertVote then reads it into the insert URL.
	 */
	private String userName = "";

	private ImageView menu_share;

	@Override
	protected void initView() {
		isLive = false;
		fullvideo = findViewById(R.id.fullvideo);
		rootview = findViewById(R.id.vote_rootview);
		v_video_view = findViewById(R.id.v_video_view);
		simple_video_play = (ImageView) findViewById(R.id.simple_video_play);
		simple_video_pic = (NetworkImageView) findViewById(R.id.simple_video_pic);
		mvotebutton = (Button) findViewById(R.id.votebutton);
		mvotebutton.setOnClickListener(this);
		voteitem_title = (TextView) findViewById(R.id.voteitem_title);
		voteitem_point = (TextView) findViewById(R.id.voteitem_point);
		voteitem_author = (TextView) findViewById(R.id.voteitem_author);
		vote_info_content = (WebView) findViewById(R.id.vote_info_content);

		initSimpleVideoView(rootview);

		// The activity must be started with extras; the bundle is used without a null check.
		Bundle bundle = getIntent().getExtras();
		itemId = bundle.getString("itemid");
		VotedButton = bundle.getString("VotedButton");
		VoteButton = bundle.getString("VoteButton");
		voteId = bundle.getString("voteId");
		IsShowPic = bundle.getBoolean("IsShowPic");
		// A missing boolean extra reads as false, so a caller that omits IsEnableAnonymous makes
		// login required.
		IsEnableAnonymous = bundle.getBoolean("IsEnableAnonymous");

		deviceid = XMApplication.getInstance().getUniqueDeviceId();
		menu_share = (ImageView) findViewById(R.id.menu_share);
		menu_share.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sharing needs the loaded entry. A tap before the detail response arrives does
				// nothing.
				if(null != mVoteItem){
					ShareUtils.share(VoteItemDetailActivity.this, mVoteItem.getTitle(), mVoteItem.getBrief(), mVoteItem.getImageUrl(),URLConfig.getShareVoteItemUrl(mVoteItem.getItemID()));
				}
			}
		});
		// Runs last, because its callback uses the views and extras set above.
		loadData();
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_voteitem_detail;
	}

	/**
	 * Every branch shows the current count. Only a status outside 0, 2, 3 and 4 gets the orange,
	 * enabled button. Example: status 1 shows VoteButton, orange and enabled; status 3 shows
	 * VotedButton, grey and disabled.
	 */
	private void setBtnState(VoteItem vote, Button button) {
		if (vote.getVoteStatus() == 0) {// 0 当前暂无投票
			button.setText(VoteButton);
			button.setBackgroundResource(R.drawable.graybtn);
			button.setEnabled(false);
			voteitem_point.setText(CURRENTTEXT + mVoteItem.getPoint());
		} else {
			if (vote.getVoteStatus() == 2) {// 2 该选手投票已经结束
				// The ended state uses a fixed label rather than one from the extras.
				button.setText("已结束");
				button.setBackgroundResource(R.drawable.graybtn);
				button.setEnabled(false);
				voteitem_point.setText(CURRENTTEXT + mVoteItem.getPoint());

			} else {
				if (vote.getVoteStatus() == 3) {// 3 已投票
					button.setText(VotedButton);
					button.setBackgroundResource(R.drawable.graybtn);
					button.setEnabled(false);
					voteitem_point.setText(CURRENTTEXT + mVoteItem.getPoint());
				} else {
					if (vote.getVoteStatus() == 4) {// 4 未开始
						button.setText(VoteButton);
						button.setBackgroundResource(R.drawable.graybtn);
						button.setEnabled(false);
						voteitem_point.setText(CURRENTTEXT + mVoteItem.getPoint());
					} else {
						button.setText(VoteButton);
						button.setBackgroundResource(R.drawable.orangebtn);
						button.setEnabled(true);
						voteitem_point.setText(CURRENTTEXT + mVoteItem.getPoint());
					}
				}
			}
		}
	}

	private void initData() {
		voteitem_title.setText(mVoteItem.getTitle());
		// A null author leaves the author line unchanged.
		if (mVoteItem.getAuthor() != null) {
			voteitem_author.setText("作者： " + mVoteItem.getAuthor());
		}

		voteitem_point.setText(CURRENTTEXT + mVoteItem.getPoint());

		// 此处判断是否有html标签内容，如果有就显示
		if (mVoteItem.getContent() != null) {
			// Loads the HTML from the string with no base URL, declared as UTF-8 text.
			vote_info_content.loadDataWithBaseURL(null, mVoteItem.getContent(),
					"text/html", "utf-8", null);
			vote_info_content.setVisibility(View.VISIBLE);
		} else {
			vote_info_content.setVisibility(View.GONE);
		}

		simple_video_pic.setImageUrl(mVoteItem.getImageUrl(), ImageCacheManager
				.getInstance().getImageLoader());
		setBtnState(mVoteItem, mvotebutton);
		mVideoView.setVisibility(View.VISIBLE);
		// Type "A" hides the video area and locks orientation. Type "V" allows sensor rotation and
		// shows the play button. Any other type hides only the play button.
		if ("A".equals(mVoteItem.getItemType())) {
			v_video_view.setVisibility(View.GONE);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
		} else if ("V".equals(mVoteItem.getItemType())) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			v_video_view.setVisibility(View.VISIBLE);
			simple_video_play.setVisibility(View.VISIBLE);
			simple_video_play.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					mUrl = mVoteItem.getVideoUrl();
					startplayVideo(mVoteItem.getGUID());
				}
			});
		} else {
			simple_video_play.setVisibility(View.GONE);
		}

	}

	private void loadData() {
		String url = URLConfig.getVoteItemDetailUrl(itemId, deviceid);
		sendGetRequest(url, new BaseResponseListener<String>(this) {

			@Override
			protected void processData(String response) {
				Type type = new TypeToken<BaseResponseModel<VoteItem>>() {
				}.getType();
				BaseResponseModel<VoteItem> result = GsonUtils.fromJson(
						response, type);
				mVoteItem = result.getData();
				// For video entries, a non-empty direct URL is used as is. An empty one is
				// resolved by GUID through getCNTVVideoUrl.
				if ("V".equals(mVoteItem.getItemType())) {
					String videoUrl = mVoteItem.getVideoUrl();
					if (TextUtils.isEmpty(videoUrl)) {
						getCNTVVideoUrl(mVoteItem.getGUID());
					} else {
						mUrl = videoUrl;
					}
				}
				// Called only after mVoteItem is set, since initData reads it throughout.
				initData();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true with no items inflated, so the menu stays empty.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home: {
			onBackPressed();
		}
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onErrorData(String errorMessage) {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.votebutton: {
			Button button = (Button) v;
			// When anonymous voting is allowed, the vote is sent with no session check.
			if (IsEnableAnonymous) {// 如果允许匿名投票直接
				requetInsertVote(button);
			} else if (IsEnableAnonymous == false) {// 不允许匿名投票时，未登陆则跳到登陆Activity

				// 否则判断登陆情况，
				String userid = UserSession.getUsername();
				String token = UserSession.getAccessToken();
				// Both the user name and the access token must be non-empty. Otherwise
				// vote_login_data is set to "0", the login screen opens, and no vote is sent.
				if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(token)) {

					Bundle bundle = new Bundle();
					// 设置投票标识
					SharedPreferencesHelper.setString(XMApplication
							.getInstance(), "vote_login_data", "0");
					gotoActivity(LoginActivity.class, bundle);
				} else {
					requetInsertVote(button);

				}
			}
		}
			break;

		default:
			break;
		}
	}

	private void requetInsertVote(final Button button) {
		JSONObject jsonobj = getVoParam(mVoteItem);
		String requestparam = jsonobj.toString();
		// The JSON text is turned into bytes in the platform charset, then into Base64 with
		// NO_WRAP so it has no line breaks. It is then URL-encoded, because Base64 output can
		// contain '+', '/' and '='.
		String encodeStr = Base64.encodeToString(requestparam.getBytes(),
				Base64.NO_WRAP);
		try {
			// UTF-8 is a charset Java must always support. If encoding did fail, the un-encoded
			// Base64 string would be kept.
			encodeStr = URLEncoder.encode(encodeStr, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.d(TAG, encodeStr);
		// getVoParam must run before this line: it sets userName, which is read here for the URL.
		sendPostRequest(URLConfig.getVoteInsertUrl(userName, encodeStr),
				new BaseResponseListener<String>(this) {

					@Override
					protected void processData(String response) {

						BaseResponseModel<?> result = GsonUtils.fromJson(
								response, BaseResponseModel.class);
						// On status 0 the count is raised locally and the status set to 3, so
						// setBtnState greys the button with the VotedButton label without
						// reloading. Example: a count of 41 shows 42.
						if (result.getStatus() == 0) {
							int count = mVoteItem.getPoint();
							count++;
							mVoteItem.setPoint(count);
							mVoteItem.setVoteStatus(3);
							setBtnState(mVoteItem, mvotebutton);

							ToastUtil.show("投票成功");

						} else if (result.getStatus() == 999) {

							// Status 999 clears the stored session, sets vote_login_data to "0" as
							// the button handler does, and opens the login screen.
							Bundle bundle = new Bundle();
							UserSession.remove();
							// 设置投票标识
							SharedPreferencesHelper
									.setString(
											XMApplication.getInstance(),
											"vote_login_data",
											"0");
							gotoActivity(LoginActivity.class, bundle);
						} else {
							// Any other status shows the server's message.
							ToastUtil.show(result.getMessage());
						}
					}
				});
	}

	/**
	 * Parses voteId and the item id with Integer.valueOf, which throws NumberFormatException on
	 * null or non-numeric text. As a side effect it sets userName: the session user name when
	 * anonymous voting is off, and "anonymous" when it is on.
	 */
	private JSONObject getVoParam(VoteItem item) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		String userid = UserSession.getUsername();

		map.put("voteId", Integer.valueOf(voteId));
		map.put("VoteItemID", Integer.valueOf(item.getItemID()));
		map.put("DeviceID", deviceid);
		if (IsEnableAnonymous == false) {
			userName = userid;
		} else {
			userName = "anonymous";
		}
		map.put("UserName", userName);
		// Built from a HashMap, so the key order in the JSON is not fixed.
		JSONObject jsonobj = new JSONObject(map);
		return jsonobj;
	}

	@Override
	protected String getVideoTitle() {
		// Returns an empty title until the detail response has arrived.
		return mVoteItem != null ? mVoteItem.getTitle() : "";
	}

}
