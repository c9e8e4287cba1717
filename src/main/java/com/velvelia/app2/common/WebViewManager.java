/*
 * Configures a WebView once, in the constructor. It sets overlay scrollbars, JavaScript with
 * automatic window opening, normal layout, DOM storage, geolocation and a default chrome client.
 * Callers such as DetailWebViewClient then swap its WebViewClient through setWebViewClient and
 * pass "xm" URLs to handleUrl. The Activity, WebView and any Fragment set later are kept for the
 * object's lifetime.
 */
package com.velvelia.app2.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewManager {
	protected static final String TAG = "WebViewManager";
	protected static final int REQUEST_CODE_LOGIN = 50;

	private boolean mIsError = false;
	private WebView mWebView;
	private Activity mActivity;
	private Fragment fragment ;

	public WebViewManager(Activity activity, WebView webView) {
		// Delegates with isEnableAutoResizeStyle set to true.
		this(activity, webView, true);
	}

	public WebViewManager(Activity activity, WebView webView,
			boolean isEnableAutoResizeStyle) {
		mActivity = activity;
		mWebView = webView;
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webSettings.setDomStorageEnabled(true);
		webSettings.setGeolocationEnabled(true);
		// An anonymous subclass that overrides nothing, so chrome callbacks keep the framework
		// defaults.
		webView.setWebChromeClient(new WebChromeClient() {
		});
	}

	/**
	 * DetailWebViewClient calls this for each URL whose scheme is "xm", passing the parsed Uri and
	 * its scheme.
	 */
	public void handleUrl(Uri newsUri, String scheme) {

	}


	

	public void loadUrl(String url) {

	}

	public void setWebViewClient(WebViewClient webViewClient) {
		mWebView.setWebViewClient(webViewClient);
	}

	/**
	 * Chosen over the WebViewClient overload for DetailWebViewClient arguments; both install the
	 * client on the same WebView.
	 */
	public void setWebViewClient(DetailWebViewClient webViewClient) {
		mWebView.setWebViewClient(webViewClient);
	}

	public void gotoNewsUrl(String url) {

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}

	private class JavascriptInterface {
	}

}
