/*
 * Shows an ad page inside a WebView. onCreate reads the page URL from the launching Intent's
 * "AdCurrentUrl" extra, shows a centered progress dialog and loads the page with JavaScript
 * enabled. The WebViewClient keeps link navigation inside this WebView and closes the dialog when
 * a page finishes loading. The back key steps back through the WebView history before leaving the
 * activity.
 */
package com.dorroren.lookamoyapp.ad;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.dorroren.lookamoyapp.BackOnClickListener;
import com.dorroren.lookamoyapp.BaseActivity;
import com.dorroren.lookamoyapp.R;
import com.dorroren.lookamoyapp.widget.CircleProgressDialog;

public class AdWebActivity extends BaseActivity {

	private WebView adWebView;
	private String adUrl;
	private ImageView backBtn;
	

	private CircleProgressDialog proDialog;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_web);
		// initData must run before initView, because initView loads adUrl. initEvent must come
		// after initView, which assigns backBtn.
		initData();
		initView();
		initEvent();
	}
	
	private void initData(){
		Bundle bundle = getIntent().getExtras();
		// A missing "AdCurrentUrl" key leaves adUrl null, and initView then passes that null to
		// loadUrl.
		adUrl = bundle.getString("AdCurrentUrl");
	}
	
	private void initView(){
		backBtn = (ImageView) findViewById(R.id.iv_back);
		
		// 初始化dialog
		proDialog = new CircleProgressDialog(AdWebActivity.this, R.style.CircleProgressDialog);
		proDialog.setContentView(R.layout.dialog_circle_progress);
		proDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		proDialog.setCanceledOnTouchOutside(false);
		// The dialog appears before loading starts and ignores outside touches. In this code only
		// onPageFinished closes it.
		proDialog.show();
		
		adWebView = (WebView) findViewById(R.id.ad_web_view);
		adWebView.getSettings().setJavaScriptEnabled(true);
		adWebView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps clicked links in this WebView
				// rather than handing them to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// This runs after every finished page, so the dialog closes after the first page
				// has loaded.
				super.onPageFinished(view, url);
				// 页面加载完成关闭dialog
				proDialog.dismiss();
			}
			
		});
		adWebView.loadUrl(adUrl);
	}
	
	private void initEvent(){
		backBtn.setOnClickListener(new BackOnClickListener(this));
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// 点击back操作
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first returns to pages that were reached through links. Only when the WebView
			// has no history does it fall through to onBackPressed.
			if(adWebView.canGoBack()){
				adWebView.goBack();
			} else {
				this.onBackPressed();
			}
			// Returning true consumes the back key, so it is not handled a second time further up.
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

}
