/*
 * Gson target for a live stream; only hls2 of the nested address object is kept.
 */
package com.velvelia.app2.model.response.tv;

/**
 * CNTV 直播地址: {"hls_url":{"hls1":"...","hls2":"..."}}
 */
public class CntvLiveInfo {
	private HlsUrl hls_url;

	public HlsUrl getHls_url() {
		return hls_url;
	}

	public static class HlsUrl {
		private String hls2;

		public String getHls2() {
			return hls2;
		}
	}
}
