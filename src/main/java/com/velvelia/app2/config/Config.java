/*
 * Holds app-wide constants: server hosts, keys for stored data, cache directory names and page
 * sizes. The hosts are read once through App.get when the class is first loaded. The two helpers
 * ask the PackageManager, via the XMApplication instance, for this app's version code and name.
 * Lookup failures leave them returning 0 or an empty string.
 */
package com.velvelia.app2.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dorroren.lookamoyapp.common.App;
import com.velvelia.app2.XMApplication;

public class Config {
	public static final boolean DEBUG = true;

	/**
	 * Built once, at class load, from the esb.host setting plus the ESB path; later changes to the
	 * setting do not reach it.
	 */
	public final static String HOST = App.get("esb.host") + "/iudp-esb/EsbRs/esb";

	public final static String PHOTO_HOST = App.get("photo.host");
	public final static String VIDEO_HOST = App.get("video.host");
	public final static String VIP_HOST = App.get("vip.host");

	public final static String TOKEN_DATA = "token_data";
	public final static String USER_DATA = "user_id";
	public final static String BANNER_DATA = "banner_data";
	public static final String VOTE_LOGIN_FLAG = "vote_login_data";
	public static final String VIDEO_CACHE_DIR = "video";
	public static final String VIDEO_THUMBNAILS_CACHE_DIR = "video_thumbnails";

	public static final String UNLOGIN_STATUS = "0";
	/**
	 * Differs from ListConfig.PAGE_SIZE (20); each caller picks its own.
	 */
	public static final int PagingCount = 10;

	/**
	 * Groups string keys together with the name SP_NAME.
	 */
	public static class SP {
		public final static String SP_NAME = "xm_config";
		public final static String PUSH_NEWS_STATE = "push_state";
		public final static String KEY_USER = "user";
		public final static String KEY_IS_START = "is_login";
		public final static String KEY_IS_REMEMBER = "is_remember";
		public final static String KEY_LIVE_BACKWARD_DAYS = "live_backward_days";
		public final static String KEY_LIVE_PLAYLIST_DAYS = "live_playlist_days";
		public final static String KEY_LIVE_TIME_DELAY = "live_time_delay";
		public final static String KEY_WEATHER_IMG = "weather_img";
		public final static String KEY_WEATHER_CITY = "weather_city";
		public final static String KEY_SPLASH_PIC = "splash_pic";
		/**
		 * Same string as the outer BANNER_DATA, so both names refer to one key.
		 */
		public final static String KEY_BANNER_DATA = "banner_data";
		public final static String KEY_IS_SHOW_WELCOME = "is_show_welcome";
		public final static String KEY_REPORT_CLASSIFY = "reportclassify";
		public final static String KEY_TODAY_PIC = "TODAY_PIC";
		public final static String KEY_SERVER_DIFF_TIME = "KEY_SERVER_DIFF_TIME";
		public final static String FONT_SIZE = "text";

	}

	// 版本检测使用
	public static int getAppVersionCode() {
		Context ctx = XMApplication.getInstance();
		// Stays 0 if the package lookup throws NameNotFoundException, so callers see 0 as an
		// unknown version.
		int verCode = 0;
		try {
			// Flags 0 asks for the basic PackageInfo, which includes versionCode and versionName.
			PackageInfo pinfo = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), 0);
			verCode = pinfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return verCode;
	}

	public static String getAppVersionName() {
		Context ctx = XMApplication.getInstance();
		// Returned unchanged when the lookup fails.
		String verName = "";
		try {
			PackageInfo pinfo = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), 0);
			verName = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return verName;
	}

	public static class ListConfig {
		public static final int PAGE_SIZE = 20;

	}

}
