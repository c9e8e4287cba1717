/*
 * Gson target whose field name matches the JSON key exactly.
 */
package com.velvelia.app2.model.response.news;

/**
 * CNTV 点播视频信息: {"hls_url":"..."}
 */
public class CntvVideoInfo {
	private String hls_url;

	public String getHls_url() {
		return hls_url;
	}
}
