/*
 * Serves page events for a WebView owned by a WebViewManager. A load error stops the page, shows a
 * local error page and a toast, and marks the client as failed. On that page, a tap installs a
 * fresh client whose error flag is clear. URLs with the "xm" scheme go to
 * WebViewManager.handleUrl. While the flag is set, onPageFinished skips afterPageFinished.
 */
package com.velvelia.app2.common;

import android.app.Activity;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class DetailWebViewClient extends WebViewClient {
	/**
	 * Set by onReceivedError and cleared by shouldOverrideUrlLoading; onPageFinished reads it.
	 */
	private boolean mIsError = false;
	private Activity mActivity;
	private WebViewManager mWebViewManager;

	public DetailWebViewClient(Activity activity, WebViewManager webViewManager) {
		super();
		this.mActivity = activity;
		this.mWebViewManager = webViewManager;
	}

	/**
	 * Called from onPageFinished only when no error is recorded; public, so a subclass can
	 * override it.
	 */
	public void afterPageFinished(WebView view, String url) {

	}

	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (!mIsError) {
			// Replaces the consuming listener that onReceivedError installs; returning false lets
			// touches reach the WebView again.
			view.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
			afterPageFinished(view, url);
		}

	}

	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		mIsError = true;
		view.stopLoading();
		String err = "<html><center>"+
				"<p>&nbsp;<p>&nbsp;<p>&nbsp;<p>&nbsp;"
				+ "<p>呀，网络似乎开小差了！"
				+ "<p>点击重新加载！";
		view.loadDataWithBaseURL(null, err, "text/html", "UTF-8", null);
		// 点击错误页面时换上新的 WebViewClient
		view.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_UP:
							mWebViewManager.setWebViewClient(new DetailWebViewClient(mActivity, mWebViewManager));
							break;

						default:
							break;
						}
						// Consuming every event keeps the error page itself from handling touches.
						return true;
					}
				});
		Toast.makeText(mActivity,"呀，网络似乎开小差了！\n"+"        点击重新加载！",Toast.LENGTH_SHORT).show();
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		mIsError = false;
		Uri newsUri = Uri.parse(url);
		String scheme = newsUri.getScheme();
		boolean result = true ;
		// Returning true for "xm" URLs keeps the WebView from loading them; handleUrl handles
		// them.
		if ("xm".equals(scheme)){
			mWebViewManager.handleUrl(newsUri, scheme);
		}else{
			result = super.shouldOverrideUrlLoading(view, url);
		}
		return result ;
	}

}
