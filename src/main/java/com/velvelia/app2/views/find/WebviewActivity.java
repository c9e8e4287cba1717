/*
 * Loads the "url" extra in a WebView with JavaScript on; MyWebViewClient gets the loading dialog
 * shown just before, and MyWebChromeClient gets the title view and the app name. Back walks the
 * page history first.
 */
package com.velvelia.app2.views.find;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.gy.framework.base.net.MyWebChromeClient;
import com.gy.framework.base.net.MyWebViewClient;
import com.velvelia.app2.R;
import com.velvelia.app2.views.ActionbarBaseActivity;

/**
 * 网页：在 WebView 中打开 extra "url"，标题栏显示网页标题；返回先退网页历史。
 */
public class WebviewActivity extends ActionbarBaseActivity<Object> {

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras() is null when the intent carries no extras, so starting this without "url"
		// throws here.
		String url = getIntent().getExtras().getString("url");
		TextView title = (TextView) findViewById(R.id.webview_title);
		mWebView = (WebView) findViewById(R.id.webview_content);
		mWebView.getSettings().setJavaScriptEnabled(true);
		showLoading();
		mWebView.setWebViewClient(new MyWebViewClient(url, mLoadingDialog));
		mWebView.setWebChromeClient(new MyWebChromeClient(title, getString(R.string.app_name)));
		mWebView.loadUrl(url);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_webview;
	}

	@Override
	protected void bindData(Object datas) {
	}

	@Override
	protected void onErrorData(String errorcode) {
	}

	@Override
	public void onBackPressed() {
		// Only when no page history is left does Back close the activity with the slide animation.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}
}
