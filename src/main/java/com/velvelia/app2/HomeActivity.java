/*
 * Main screen of the app, with four fragment tabs whose icons switch between selected and normal
 * drawables as the current tab changes. It also routes push payloads, from the launching intent
 * and from later intents, to a tab and then a detail screen chosen by the message's link type. A
 * live video link needs two requests (item detail, then stream info) before the player opens,
 * while an on-demand link needs one. The back key exits the process only when pressed twice within
 * two seconds.
 */
package com.velvelia.app2;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.firefly.sample.cast.refplayer.browser.VideoProvider;
import com.firefly.sample.castcompanionlibrary.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gy.framework.util.GsonUtils;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.fragment.main.FindFragment;
import com.velvelia.app2.fragment.main.MyFragment;
import com.velvelia.app2.fragment.main.NewsFragment;
import com.velvelia.app2.fragment.main.TVFragment;
import com.velvelia.app2.listener.BaseResponseListener;
import com.velvelia.app2.listener.OnPageChangeListener;
import com.velvelia.app2.model.response.BaseResponseModel;
import com.velvelia.app2.model.response.tv.CntvLiveInfo;
import com.velvelia.app2.model.tv.TvLive;
import com.velvelia.app2.model.tv.TvVod;
import com.velvelia.app2.push.MessageJson;
import com.velvelia.app2.views.find.VotedetailActivity;
import com.velvelia.app2.views.news.LiveDetailActivity;
import com.velvelia.app2.views.news.NewsDetailActivity;
import com.velvelia.app2.views.news.PictureDetaiActivity;
import com.velvelia.app2.views.news.TopicListActivity;
import com.velvelia.app2.views.tv.TvLiveVideoActivity;
import com.velvelia.app2.views.tv.TvVodVideoActivity;
import com.umeng.update.UmengUpdateAgent;

import java.lang.reflect.Type;

import org.apache.http.util.TextUtils;

import tv.matchstick.fling.MediaInfo;

public class HomeActivity extends XMBaseActivity implements OnPageChangeListener {

	private static final String TAG = HomeActivity.class.getSimpleName();

	/**
	 * Time in ms of the last back press that showed the exit toast. Starting at 0 means the first
	 * press always shows the toast.
	 */
	private long firstTime = 0;

	private FragmentTabHost mTabHost;
	private TabWidget tabs;

	View newview;
	View oldview;

	/**
	 * Index of the tab whose icon is currently drawn as selected. The change listener reads it to
	 * know which icon to reset.
	 */
	private int currenttab = 0;

	private Drawable drawable;

	/**
	 * Both icon arrays are indexed by tab position, so their order must match the addTab calls
	 * below: news 0, TV 1, find 2, my 3.
	 */
	private int[] selectedicon = new int[] { R.drawable.home_news_selected,
			R.drawable.home_tv_selected, R.drawable.home_find_selected,
			R.drawable.home_my_selected };

	private int[] normalicon = new int[] { R.drawable.home_news_normal,
                   R.drawable.home_tv_normal, R.drawable.home_find_normal,
                   R.drawable.home_my_normal };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		fragmentManager = getSupportFragmentManager();

		setContentView(R.layout.activity_home);

		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		LinearLayout newslayout = (LinearLayout) this.getLayoutInflater()
				.inflate(R.layout.home_tabitem_news, null);
		LinearLayout findlayout = (LinearLayout) this.getLayoutInflater()
				.inflate(R.layout.home_tabitem_find, null);
		LinearLayout tvlayout = (LinearLayout) this.getLayoutInflater()
				.inflate(R.layout.home_tabitem_tv, null);
		LinearLayout mylayout = (LinearLayout) this.getLayoutInflater()
				.inflate(R.layout.home_tabitem_my, null);
		// The order of these addTab calls fixes the tab indices that the icon arrays and
		// processNotification depend on.
		mTabHost.addTab(
				mTabHost.newTabSpec(
						getResources().getString(R.string.home_news))
						.setIndicator(newslayout), NewsFragment.class, null);
		mTabHost.addTab(
				mTabHost.newTabSpec(getResources().getString(R.string.home_tv))
						.setIndicator(tvlayout), TVFragment.class, null);

		mTabHost.addTab(
				mTabHost.newTabSpec(
						getResources().getString(R.string.home_find))
						.setIndicator(findlayout), FindFragment.class, null);
		mTabHost.addTab(
				mTabHost.newTabSpec(getResources().getString(R.string.home_my))
						.setIndicator(mylayout), MyFragment.class, null);
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				int currentItem = mTabHost.getCurrentTab();
				// Icons are repainted only when the index actually changed. After the repaint,
				// currenttab follows the new tab.
				if (currentItem != currenttab) {
					tabs = mTabHost.getTabWidget();
					oldview = tabs.getChildAt(currenttab);
					newview = tabs.getChildAt(currentItem);
					ImageView oldTitleIcon = (ImageView) oldview
							.findViewById(R.id.titleicon);
					ImageView newTitleIcon = (ImageView) newview
							.findViewById(R.id.titleicon);
					oldTitleIcon.setImageResource(normalicon[currenttab]);

					newTitleIcon.setImageResource(selectedicon[currentItem]);
					currenttab = currentItem;
				}

			}
		});
		mTabHost.setCurrentTab(currenttab);
		// The listener only repaints on a change, so the first tab's selected icon is set here
		// directly.
		ImageView imageview = (ImageView) mTabHost.getCurrentTabView()
				.findViewById(R.id.titleicon);
		imageview.setImageResource(selectedicon[currenttab]);
		
		Bundle bundle = this.getIntent().getExtras();  
		// SplashScreen copies its launching intent's extras into the intent that starts this
		// activity, so a push that opened the app arrives here.
		processNotification(bundle);
	

		// The update check also runs on mobile data, not only on Wi-Fi.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
	}
	
	/**
	 * Does nothing when there is no bundle or the JPush extra JSON is empty. Link type T selects
	 * tab 2, LV or DV selects tab 1, and anything else selects tab 0. Matching ignores case, so
	 * "lv" also selects tab 1. The tab is switched first, then the detail screen is opened.
	 */
	private void processNotification(Bundle bundle){
	       
        if(bundle!=null){
			String extraMessage=bundle.getString(JPushInterface.EXTRA_EXTRA);
            if (!TextUtils.isEmpty(extraMessage)){
               Gson gson=new Gson();
               MessageJson messageJson=gson.fromJson(extraMessage, MessageJson.class);
               String type=messageJson.getLinkType();
               int tabIndex=0;
               if("T".equalsIgnoreCase(type)){
                   tabIndex=2;
               }else if("LV".equalsIgnoreCase(type)||"DV".equalsIgnoreCase(type)){
				   tabIndex=1;
			   }
               mTabHost.setCurrentTab(tabIndex);
               try {
                   bannerforwardtoPage(messageJson);
               } catch (NumberFormatException e) {
                   // an id that is empty or not a number opens no detail: the tab stays
               }
            }
        }
	}
	

	/**
	 * A payload delivered to a running instance is handled exactly like one received at creation.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle bundle = intent.getExtras();
		processNotification(bundle);
	}

	/**
	 * N opens nothing. S, P and E are matched case-sensitively; T, LV and DV ignore case. Any
	 * other type, including null, opens the news detail.
	 */
	public void bannerforwardtoPage(MessageJson message) {
		String type = message.getLinkType();
		String id = message.getInternalID();

		Bundle bundle = new Bundle();

		// Every type with a non-empty id carries it as the int newsId, for example "42" becomes
		// 42. A non-numeric id throws NumberFormatException, which processNotification catches.
		if (!TextUtils.isEmpty(id)) {
			bundle.putInt("newsId", Integer.valueOf(id));
		}
		if ("N".equalsIgnoreCase(type)) {

		} else if ("S".equals(type)) {
			gotoActivity(TopicListActivity.class, bundle);

		}else if("P".equals(type)){
			   gotoActivity(PictureDetaiActivity.class, bundle);
		  }
		else if ("T".equalsIgnoreCase(type)) {
			// The vote screen receives the id as the string voteId, in addition to the int newsId.
			bundle.putString("voteId", id);
			gotoActivity(VotedetailActivity.class, bundle);

		} else if ("LV".equalsIgnoreCase(type)) {
			// An empty or null id makes Integer.valueOf throw here, before any request is sent.
			int liveId = Integer.valueOf(id);
			getLiveInfoByID(liveId);

		} else if ("DV".equalsIgnoreCase(type)) {
			int vodId = Integer.valueOf(id);
			getVodInfoByID(vodId);

		} else if ("E".equals(type)) {
			bundle.putInt("eventId", Integer.valueOf(id));
			gotoActivity(LiveDetailActivity.class, bundle);
		} else {
			gotoActivity(NewsDetailActivity.class, bundle);
		}

	}

	/**
	 * First request of the live path: it fetches the item's detail, and gotoLivePage then resolves
	 * the stream address.
	 */
	private void getLiveInfoByID(int id) {

		String url = URLConfig.getLiveDetailUrl(id);

		sendGetRequest(url,
				new BaseResponseListener<String>(HomeActivity.this) {
					@Override
					protected void processData(String result) {
						Type type = new TypeToken<BaseResponseModel<TvLive>>() {
						}.getType();
						// The body is a BaseResponseModel wrapping one TvLive, and that TvLive is
						// passed on.
						BaseResponseModel<TvLive> model = GsonUtils.fromJson(
								result, type);

						TvLive tvLive = model.getData();

						gotoLivePage(tvLive);

					}
				});

	}

	/**
	 * Second request of the live path. It calls the item's video URL through sendCntvRequest and
	 * parses the reply as CntvLiveInfo to get the HLS address.
	 */
	private void gotoLivePage(final TvLive tvLive) {

		Response.Listener<String> listener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				CntvLiveInfo cntvLiveInfo = GsonUtils.fromJson(response,
						CntvLiveInfo.class);
				// When the reply cannot be parsed or has no HLS block, a toast is shown and the
				// player is not opened.
				if (cntvLiveInfo == null || cntvLiveInfo.getHls_url() == null) {
					Toast.makeText(HomeActivity.this,
							getString(R.string.invalid_video_url),
							Toast.LENGTH_SHORT).show();
					return;
				}

				String realVideoUrl = cntvLiveInfo.getHls_url().getHls2();
				String imageUrl = tvLive.getImageUrl();
				// The channel name becomes the title, and the item's image is used for both image
				// arguments.
				MediaInfo mediaInfo = VideoProvider.buildMediaInfo(
						tvLive.getChannelName(), "子标题", "", realVideoUrl,
						imageUrl, imageUrl, 2);

				String channelId = tvLive.getChannelID();
				// autoStart is true, so playback begins as soon as the player opens.
				handleNavigation(mediaInfo, true, channelId);
			}
		};

		sendCntvRequest(tvLive.getVideoUrl(), listener);

	}

	/**
	 * Uses the same extra keys as AlarmReceiver's content intent, media, shouldStart and
	 * channelId, so both paths open TvLiveVideoActivity in the same way.
	 */
	private void handleNavigation(MediaInfo mediaInfo, boolean autoStart,
			String channelId) {
		Intent intent = new Intent(HomeActivity.this,
				TvLiveVideoActivity.class);
		intent.putExtra("media", Utils.fromMediaInfo(mediaInfo));
		intent.putExtra("shouldStart", autoStart);
		intent.putExtra("channelId", channelId);
		startActivity(intent);

	}

	/**
	 * The brief is passed to the on-demand screen under the key desc.
	 */
	private void gotoVodPage(String vmid, String desc) {

		Bundle bundle = new Bundle();
		bundle.putString("vmid", vmid);
		bundle.putString("desc", desc);
		gotoActivity(TvVodVideoActivity.class, bundle);

	}

	/**
	 * The on-demand path needs only this one request. The VMID and brief of the returned TvVod go
	 * straight to the video screen.
	 */
	private void getVodInfoByID(int id) {

		String url = URLConfig.getVodDetailUrl(id);

		sendGetRequest(url, new BaseResponseListener<String>(HomeActivity.this) {
			@Override
			protected void processData(String result) {
				Type type = new TypeToken<BaseResponseModel<TvVod>>() {
				}.getType();
				BaseResponseModel<TvVod> model = GsonUtils.fromJson(result,
						type);

				TvVod tvVod = model.getData();

				gotoVodPage(tvVod.getVMID(), tvVod.getBrief());

			}
		});

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			long secondTime = System.currentTimeMillis();
			// Example: with firstTime at 0, a press at 10000 ms shows the toast and stores 10000.
			// A press at 11500 ms (gap 1500) exits. A press at 13000 ms instead (gap 3000) would
			// show the toast again.
			if (secondTime - firstTime > 2000) {
				Toast.makeText(HomeActivity.this,
						"再按一次退出程序", Toast.LENGTH_SHORT)
						.show();
				firstTime = secondTime;
				// Returning true consumes the first press, so the activity is not closed by it.
				return true;
			} else {
				System.exit(0);
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Only writes pageId into the caller's bundle, which must not be null.
	 */
	@Override
	public void onPageChange(int pageId, Bundle bundle) {
		bundle.putInt("pageId", pageId);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
