/*
 * Reads a map of stream addresses from the hls_url key and picks one of them as the live address;
 * the status it reports is fixed at "0", and data and message are null.
 */
package com.velvelia.app2.model.base;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.gy.framework.base.net.data.IResult;

import java.util.HashMap;

public class LivePaser implements IResult {

	/**
	 * hls地址
	 */
	@SerializedName("hls_url")
	private HashMap<String, String> hlsUrl;

	@Override
	public Object getData() {
		return null;
	}

	public HashMap<String, String> getHlsUrl() {
		return hlsUrl;
	}

	/**
	 * 获取直播地址
	 */
	public String getLiveUrl() {
		String url = null;
		// Tries the keys in the order hls2, hls3, hls4, hls5, then hls1, and keeps the first value
		// that is neither null nor empty. For example, a map holding only hls1 and hls3 yields the
		// hls3 value. With a null map the result is null.
		if (hlsUrl != null) {
			url = hlsUrl.get("hls2");
			if (TextUtils.isEmpty(url)) {
				url = hlsUrl.get("hls3");
			}
			if (TextUtils.isEmpty(url)) {
				url = hlsUrl.get("hls4");
			}
			if (TextUtils.isEmpty(url)) {
				url = hlsUrl.get("hls5");
			}
			if (TextUtils.isEmpty(url)) {
				url = hlsUrl.get("hls1");
			}
		}

		return url;
	}

	@Override
	public String getMsg() {
		return null;
	}

	@Override
	public String getStatus() {
		return "0";
	}

	public void setHlsUrl(HashMap<String, String> hlsUrl) {
		this.hlsUrl = hlsUrl;
	}

}
