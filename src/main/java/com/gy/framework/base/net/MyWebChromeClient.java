/*
 * Copies each page title into the given TextView. When the page reports the fixed not-found title,
 * it shows the default title instead.
 */
package com.gy.framework.base.net;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

public class MyWebChromeClient extends WebChromeClient {

	private TextView mTitleView;
	private String mDefaultTitle;

	public MyWebChromeClient(TextView titleView, String defaultTitle) {
		this.mTitleView = titleView;
		this.mDefaultTitle = defaultTitle;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (title.equals("找不到网页")) {
			title = mDefaultTitle;
		}
		this.mTitleView.setText(title);
		super.onReceivedTitle(view, title);
	}
}
