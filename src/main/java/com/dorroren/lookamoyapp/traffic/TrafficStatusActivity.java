/*
 * Runs the traffic screen. It loads a live-traffic page and an ad page in two WebViews and starts
 * RollTrafficInfoAsynctask, whose result arrives in mHandler as what 0. The handler fills the
 * scrolling banner, speaks it through bdTtsHelper, keeps roadInfoList for the drop-down popup and
 * measures the web area once. The same handler is given to the speech helper and switches the
 * trumpet icon on TTS_PLAY, TTS_PAUSE and TTS_FINISH. The speech button, the refresh buttons and
 * the handler share the firstClick and hadSpeak flags. Orientation changes swap between a
 * full-screen landscape layout sized from those measurements and a weighted portrait layout.
 */
package com.dorroren.lookamoyapp.traffic;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dorroren.lookamoyapp.BackOnClickListener;
import com.dorroren.lookamoyapp.BaseActivity;
import com.dorroren.lookamoyapp.R;
import com.dorroren.lookamoyapp.ad.AdWebActivity;
import com.dorroren.lookamoyapp.common.Constants;
import com.dorroren.lookamoyapp.common.IntentUtils;
import com.dorroren.lookamoyapp.common.StringUtils;
import com.dorroren.lookamoyapp.entity.RoadInfo;
import com.dorroren.lookamoyapp.widget.BaiduTtsHelper;
import com.dorroren.lookamoyapp.widget.MarqueTextView;
import com.dorroren.lookamoyapp.widget.MyListView;
import com.gy.framework.util.ShareUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrafficStatusActivity extends BaseActivity {

	private ImageView backBtn;
	private ImageView shareBtn;
	private RelativeLayout roadImgBtnsLayout;
	private CheckedTextView roadImgLayoutCheckBtn;
	private RelativeLayout roadInfoLayout;
	private RelativeLayout rlRoad1;
	private RelativeLayout rlRoad2;
	private RelativeLayout rlRoad3;
	private RelativeLayout rlRoad4;
	private RelativeLayout rlRoad5;
	private RelativeLayout rlRoad6;
	
	private WebView trafficWeb;
	private List<RoadInfo> roadInfoList;
	private ImageView btnRefresh;
	private ImageView btnLogoRefresh;
	private BaiduTtsHelper bdTtsHelper;
	public ImageView imgSpeech;
	private LinearLayout speechBtn;
	private MarqueTextView bannerText;
	private LinearLayout webviewLayout;
	private LinearLayout popupLayoutBtn;
	private CheckedTextView popupLayoutCheckBtn;
	private MyListView trafficListView;
	private TrafficStatusListAdapter trafficListAdapter;
	private RelativeLayout toolBarLayout;
	private LinearLayout adLayout;
	private LinearLayout adLayoutMain;
	private WebView adWebView;
	
	private String siteNo;
	private String siteName;
	/**
	 * Filled by the fetch result, with the realtime line first, followed by the other conditions.
	 */
	private ArrayList<String> roadConditions;
	
	/**
	 * Captured once in initView at the orientation the screen was created in, and later used as
	 * the landscape web height.
	 */
	private int screenWidth = 0;
	private int screenHeight = 0;
	private int trafficWebWidth = 0;
	private int trafficWebHeight = 0;
	/**
	 * Offset of the web area below the status bar, set by getScreenSize; it stays 0 until a fetch
	 * has succeeded and the layout has been measured.
	 */
	private int trafficWebTopY = 0;
	
	/**
	 * True while speech is paused by the button; the next press then resumes.
	 */
	private boolean hadSpeak = false;
	/**
	 * True once speech has been started, either by the button or automatically by a fetch result;
	 * it decides whether a press starts or pauses speech.
	 */
	private boolean firstClick = false;
	
	private String adCurrentUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_traffic_status);
		
		initImageLoader(getApplicationContext());
		bdTtsHelper = new BaiduTtsHelper(this, mHandler);
		// mHandler is a field initialiser, so it already exists here. The task's result is posted
		// to the main thread and cannot be handled until onCreate returns, by which point initView
		// has assigned the views.
		new RollTrafficInfoAsynctask(this, mHandler).execute();
		
		initView();
		initEvent();
	}
	
	private void initView() {
		
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		
		backBtn = (ImageView)findViewById(R.id.iv_back);
		shareBtn = (ImageView)findViewById(R.id.share_btn);
		roadImgBtnsLayout = (RelativeLayout) findViewById(R.id.layout_road_img_btn);
		roadImgLayoutCheckBtn = (CheckedTextView) findViewById(R.id.layout_road_arrow);
		roadImgLayoutCheckBtn.setChecked(true);
		roadInfoLayout = (RelativeLayout) findViewById(R.id.layout_road_info);
		rlRoad1 = (RelativeLayout) findViewById(R.id.rl_roadName1);
		rlRoad2 = (RelativeLayout) findViewById(R.id.rl_roadName2);
		rlRoad3 = (RelativeLayout) findViewById(R.id.rl_roadName3);
		rlRoad4 = (RelativeLayout) findViewById(R.id.rl_roadName4);
		rlRoad5 = (RelativeLayout) findViewById(R.id.rl_roadName5);
		rlRoad6 = (RelativeLayout) findViewById(R.id.rl_roadName6);
		
		popupLayoutBtn = (LinearLayout)findViewById(R.id.popup_layout_btn);
		popupLayoutCheckBtn = (CheckedTextView)findViewById(R.id.popup_layout_arrow);
		
		btnRefresh = (ImageView)findViewById(R.id.btn_refresh);
		btnLogoRefresh = (ImageView)findViewById(R.id.btn_refresh_logo);
		speechBtn = (LinearLayout)findViewById(R.id.speech_btn_layout);
		imgSpeech = (ImageView) findViewById(R.id.btnSpeech);
		bannerText = (MarqueTextView)findViewById(R.id.marqueTextView_info);
		webviewLayout = (LinearLayout)findViewById(R.id.webview_layout);
		trafficWeb = (WebView)findViewById(R.id.webView_realTimeTraffic);
		trafficWeb.loadUrl(Constants.BASE_URL+"kanxm/traffic/realTimeTraffic");
		trafficWeb.getSettings().setJavaScriptEnabled(true);
		
		adLayout = (LinearLayout) findViewById(R.id.ad_layout);
		adLayoutMain = (LinearLayout) findViewById(R.id.ad_layout_main);
		adWebView = (WebView) findViewById(R.id.webView_ad);
		adWebView.getSettings().setJavaScriptEnabled(true);
		adWebView.loadUrl(Constants.BASE_URL+"advert/page?advertType=1");
		// Exposes the bridge to page script as window.WebViewControler, which the ad tap below
		// relies on.
		adWebView.addJavascriptInterface(new WebViewControler(), "WebViewControler");
		
		toolBarLayout = (RelativeLayout)findViewById(R.id.include_tool_bar);
	}
	
	private void initEvent() {
		backBtn.setOnClickListener(new BackOnClickListener(this));
		
		shareBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// logo图片
				String imgUrl = Constants.BASE_URL+"static/img/lession/logo.png"; 
				// 分享路由
				String shareUrl = Constants.BASE_URL+"kanxm/traffic/trafficShare";
				// 分享
				ShareUtils.share(TrafficStatusActivity.this, "看厦门APP-路况服务", "远离拥堵，一路畅通的必备良药", imgUrl, shareUrl);
			}
		});
		
		// The button cycles through states: the first press speaks the banner, or a fallback
		// phrase if the banner is blank. The second press pauses and sets hadSpeak. The third
		// resumes and clears it, after which pause and resume alternate.
		speechBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String words = bannerText.getText().toString();
				if(!firstClick) {
					firstClick = true;
					if(StringUtils.isNotBlank(words)) {
						bdTtsHelper.speak(words);
					} else {
						bdTtsHelper.speak("请稍等");
					}
					
				} else if(firstClick && !hadSpeak){
					bdTtsHelper.pause();
					hadSpeak = true;
				} else {
					bdTtsHelper.resume();
					hadSpeak = false;
				}

			}
		});
		
		popupLayoutBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The checked state mirrors whether the popup is open, and onDismiss unchecks it
				// again. When the arrow is already checked, a tap only unchecks it and opens
				// nothing.
				if (popupLayoutCheckBtn.isChecked()) {
					popupLayoutCheckBtn.setChecked(false);	
				} else {
					popupLayoutCheckBtn.setChecked(true);
					initRoadInfosPopupWindow(v);	
				}		
			}
		});
		
		// The panel starts checked and visible (set in initView), so the first tap hides it.
		roadImgBtnsLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (roadImgLayoutCheckBtn.isChecked()) {
					roadImgLayoutCheckBtn.setChecked(false);
					roadInfoLayout.setVisibility(View.GONE);
				} else {
					roadImgLayoutCheckBtn.setChecked(true);
					roadInfoLayout.setVisibility(View.VISIBLE);
				}
			}
		});
		
		// Each of the six tiles follows this pattern, opening RoadStatusActivity with a fixed
		// siteNo and siteName under the same bundle keys.
		rlRoad1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				siteNo = "B001";
				siteName = "海沧大桥";
				Bundle bundle = new Bundle();
				bundle.putString("siteNo", siteNo);
				bundle.putString("siteName", siteName);
				IntentUtils.startActivityForResult(TrafficStatusActivity.this, RoadStatusActivity.class, bundle);
			}
		});
		
		rlRoad2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				siteNo = "B002";
				siteName = "厦门大桥";
				Bundle bundle = new Bundle();
				bundle.putString("siteNo", siteNo);
				bundle.putString("siteName", siteName);
				IntentUtils.startActivityForResult(TrafficStatusActivity.this, RoadStatusActivity.class, bundle);
			}
		});
		
		rlRoad3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				siteNo = "B003";
				siteName = "集美大桥";
				Bundle bundle = new Bundle();
				bundle.putString("siteNo", siteNo);
				bundle.putString("siteName", siteName);
				IntentUtils.startActivityForResult(TrafficStatusActivity.this, RoadStatusActivity.class, bundle);
			}
		});
		
		rlRoad4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				siteNo = "B004";
				siteName = "杏林大桥";
				Bundle bundle = new Bundle();
				bundle.putString("siteNo", siteNo);
				bundle.putString("siteName", siteName);
				IntentUtils.startActivityForResult(TrafficStatusActivity.this, RoadStatusActivity.class, bundle);
			}
		});
		
		rlRoad5.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
				siteNo = "B005";
				siteName = "翔安隧道";
				Bundle bundle = new Bundle();
				bundle.putString("siteNo", siteNo);
				bundle.putString("siteName", siteName);
				IntentUtils.startActivityForResult(TrafficStatusActivity.this, RoadStatusActivity.class, bundle);
			}
		});	
		
		rlRoad6.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				siteNo = "H001";
				siteName = "高速杏林站";
				Bundle bundle = new Bundle();
				bundle.putString("siteNo", siteNo);
				bundle.putString("siteName", siteName);
				IntentUtils.startActivityForResult(TrafficStatusActivity.this, RoadStatusActivity.class, bundle);
			}
		});	
		
		btnRefresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clears both speech flags and stops the current speech, so the next press of the
				// speech button starts from the beginning. The new fetch then speaks the fresh
				// text and sets firstClick again.
				firstClick = false;
				hadSpeak = false;
				bdTtsHelper.cancel();
				
				new RollTrafficInfoAsynctask(TrafficStatusActivity.this, mHandler).execute();
				trafficWeb.loadUrl(Constants.BASE_URL+"kanxm/traffic/realTimeTraffic");
			}
		});
		
		// Same action as btnRefresh; this button is the one shown in landscape, where btnRefresh
		// is hidden.
		btnLogoRefresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				firstClick = false;
				hadSpeak = false;
				bdTtsHelper.cancel();
				
				new RollTrafficInfoAsynctask(TrafficStatusActivity.this, mHandler).execute();
				trafficWeb.loadUrl(Constants.BASE_URL+"kanxm/traffic/realTimeTraffic");
			}
		});
		
		adLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Runs the page's getCurrentUrl() and passes its result back through the bridge to
				// getAdUrl, which only opens a screen when the value is not blank.
				adWebView.loadUrl("javascript:window.WebViewControler.getAdUrl(getCurrentUrl())");
			}
		});
		
	}
	
	/**
	 * 初始化PopupWindow
	 */
	private void initRoadInfosPopupWindow(View view) {
		
		// The popup is rebuilt on every open, and its list is a snapshot of roadInfoList at that
		// moment; a later fetch does not update a popup that is already showing.
		LinearLayout roadInfosListLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_road_infos_pop_up, null);
		PopupWindow roadInfosPopupWindow = new PopupWindow(roadInfosListLayout);
		roadInfosPopupWindow.setWidth(LayoutParams.FILL_PARENT);
		// Converts 280 dp to pixels, so at density 2.0 the height is 560 px.
		roadInfosPopupWindow.setHeight((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, getResources().getDisplayMetrics()));
		roadInfosPopupWindow.setFocusable(true);
		roadInfosPopupWindow.setOutsideTouchable(true);
		roadInfosPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// popup出现的位置
		roadInfosPopupWindow.showAsDropDown(view, 0, -15);
		trafficListView = (MyListView)roadInfosListLayout.findViewById(R.id.traffic_status_list_view);
		
		trafficListAdapter = new TrafficStatusListAdapter(this);
		// 路况数据尚未加载时列表为空
		if (roadInfoList != null) {
			for(RoadInfo roadInfo: roadInfoList) {
				trafficListAdapter.addTrafficItem(roadInfo);
			}
		}
		trafficListView.setAdapter(trafficListAdapter);
		
		roadInfosPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		
		// Dims the activity window to half opacity while the popup is open; onDismiss restores
		// alpha 1 and unchecks the arrow so both stay in step.
		WindowManager.LayoutParams lp = getWindow().getAttributes();  
		lp.alpha = 0.5f;  
		getWindow().setAttributes(lp);  
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);  
		//设置弹出窗体消失监听  
		roadInfosPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {  
		    //在dismiss中恢复透明度  
		            @Override
		            public void onDismiss() {  
		                    WindowManager.LayoutParams lp = getWindow().getAttributes();  
		                    lp.alpha = 1f;  
		                    getWindow().setAttributes(lp);  
		                    popupLayoutCheckBtn.setChecked(false);
		                    
		    }});  
	}
	
	/**
	 * Created with the no-argument constructor while the activity is built on the main thread, so
	 * messages are handled on that thread.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Drops messages that arrive while the activity is finishing, so views of a closing
			// screen are not touched.
			if (isFinishing()) {
				return;
			}
			
			if (msg.what == 0) {
				Map<String, Object> paramsMap = (HashMap<String, Object>) msg.obj;

				roadConditions = (ArrayList<String>) paramsMap.get("roadCondition"); // 路况
				roadInfoList = (List<RoadInfo>) paramsMap.get("roadInfos"); // 路况数据

				StringBuffer readBuffer = new StringBuffer();
				StringBuffer speakBuffer = new StringBuffer();
				// At most 26 entries are used: 30 conditions show the first 26, and 5 show all 5.
				// The banner separates entries with four spaces, and speech separates them with
				// commas.
				for (int i = 0; i < (roadConditions.size() >= 26 ? 26 : roadConditions.size()); i++) {
					readBuffer.append(roadConditions.get(i) + "    ");
					speakBuffer.append(roadConditions.get(i) + ",");
				}
				
				bannerText.setText(readBuffer);
				// Marks speech as already started so the next button press pauses this automatic
				// speech instead of starting it again.
				firstClick = true;
				// An empty condition list leaves the buffer empty, so the fallback phrase is
				// spoken.
				if(StringUtils.isNotBlank(speakBuffer.toString())) {
					bdTtsHelper.speak(speakBuffer.toString());
				} else {
					bdTtsHelper.speak("请稍等");
				}
				
				// Measuring needs a laid-out view. A width of 0 means the view is not laid out
				// yet, and the guard inside lets a later fetch try again.
				getScreenSize();
			} else if(msg.what == Constants.TTS_PLAY) {
				imgSpeech.setImageResource(R.drawable.trumpet_red);
			} else if(msg.what == Constants.TTS_PAUSE){
				imgSpeech.setImageResource(R.drawable.trumpet_gray);
			} 
			// 播完后停止语音播报并初始化参数
			else if(msg.what == Constants.TTS_FINISH){
				imgSpeech.setImageResource(R.drawable.trumpet_gray);
				firstClick = false;
				hadSpeak = false;
			}
		}
	};


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any speech still playing once the screen is gone.
		bdTtsHelper.cancel(); // 退出时关闭语音
	}

	/**
	 * 当屏幕方向改变时，程序自动调用该方法
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {	
			toolBarLayout.setVisibility(View.GONE);
			btnRefresh.setVisibility(View.GONE);
			btnLogoRefresh.setVisibility(View.VISIBLE);
			TrafficStatusActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);   
			TrafficStatusActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,    
			        WindowManager.LayoutParams.FLAG_FULLSCREEN );  
			
			// Uses the creation-time screen width as the landscape height. For example, a screen
			// created in portrait at 1080 px wide gives a 1080 px tall web area. A top margin of
			// -trafficWebTopY, such as -200, pulls the area up to the top of the screen.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, screenWidth);
			layoutParams.setMargins(0, -trafficWebTopY, 0, 0);
			webviewLayout.setLayoutParams(layoutParams);

		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			toolBarLayout.setVisibility(View.VISIBLE);
			btnRefresh.setVisibility(View.VISIBLE);
			btnLogoRefresh.setVisibility(View.GONE);
			TrafficStatusActivity.this.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			TrafficStatusActivity.this.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
			// Height 0 with weight 1 lets the web area fill the space the LinearLayout parent has
			// left over.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0, 1.0f);
			webviewLayout.setPivotY(trafficWebTopY);
			webviewLayout.setLayoutParams(layoutParams);
		}
	}
	
	private void getScreenSize() {
		// Runs only until a non-zero width is read, after which the values stay fixed for the life
		// of the activity.
		if(trafficWebWidth == 0) {
			trafficWebWidth = webviewLayout.getWidth();
			trafficWebHeight = webviewLayout.getHeight();
			
			// 获取状态栏高度
			Rect frame = new Rect();  
			getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);  
			// The top of the visible frame gives the status bar height in pixels.
			int statusHeight = frame.top; 
			
			int[] location = new int[2]; 
			webviewLayout.getLocationInWindow(location);
			
			// A view at window y 250 with a 50 px status bar gives trafficWebTopY 200.
			trafficWebTopY = location[1] - statusHeight;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	private class WebViewControler {
		
		// 控制获取页面上是否有广告链接
		@JavascriptInterface
		public void getAdUrl(String data) {
			// Stores the value even when it is blank; only a non-blank value opens AdWebActivity,
			// with the value passed under "AdCurrentUrl".
			adCurrentUrl = data;
			if(StringUtils.isNotBlank(adCurrentUrl)) {
				Bundle bundle = new Bundle();
				bundle.putString("AdCurrentUrl", adCurrentUrl);
				IntentUtils.startActivity(TrafficStatusActivity.this, AdWebActivity.class, bundle);
			}
		}
	}

}
