/*
 * Closes the given progress dialog when a page finishes or fails. On failure it swaps the page for
 * a retry link, built by WebViewLoadHelper from the URL passed to the constructor.
 */
package com.gy.framework.base.net;

import android.app.ProgressDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebViewClient extends WebViewClient {

	private String mLoadUrl;
	private ProgressDialog mProgressDialog;

	public MyWebViewClient(String loadUrl, ProgressDialog progressDialog) {
		mLoadUrl = loadUrl;
		mProgressDialog = progressDialog;
	}

	public void onPageFinished(WebView view, String url) {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		super.onPageFinished(view, url);
	}

	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		view.loadDataWithBaseURL("", WebViewLoadHelper.getLoadErrorMessage(mLoadUrl), "text/html", "UTF-8", "");
	}

	/**
	 * Loads non-null URLs in this same WebView rather than handing them to another app.
	 */
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url != null) {
			view.loadUrl(url);
		}
		return false;
	}
}
