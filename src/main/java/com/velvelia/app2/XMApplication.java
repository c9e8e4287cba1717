/*
 * Sets up the process-wide application object. It publishes itself as a static instance, sets up a
 * disk image cache, and starts JPush with a cap of three notifications. It registers the "active"
 * push tag once per install, guarded by a stored flag. It also keeps user settings such as font
 * size and the low-network choice in SharedPreferences.
 */
package com.velvelia.app2;

import android.graphics.Bitmap;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.gy.framework.base.app.AppManager;
import com.gy.framework.base.cache.ImageCacheManager;
import com.gy.framework.util.SharedPreferencesHelper;
import com.velvelia.app2.config.Config;

import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unused")
public class XMApplication extends AppManager {
	public static final String TAG = XMApplication.class.getSimpleName();

	private static XMApplication instance;
	/**
	 * 1024 * 1024 * 10 = 10,485,760 bytes, that is 10 MiB of disk cache.
	 */
	private static int DISK_IMAGECACHE_SIZE = 1024 * 1024 * 10;
	private static Bitmap.CompressFormat DISK_IMAGECACHE_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
	/**
	 * PNG is lossless, so Bitmap.compress ignores this quality value for that format.
	 */
	private static int DISK_IMAGECACHE_QUALITY = 100;

	/**
	 * Returns null until this object's onCreate has run. The lock only guards this read.
	 */
	public static synchronized XMApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

     
		createImageCache(); 
		JPushInterface.init(this);
		// Limits the JPush notifications kept in the notification bar to the latest 3.
		JPushInterface.setLatestNotificationNumber(this, 3);
    	initPushNewsState();

	};



	private void setJpushTags(Set<String> tags) {
		JPushInterface.setTags(getApplicationContext(), tags,
				new TagAliasCallback() {
					@Override
					public void gotResult(int responseCode, String alias,
							Set<String> resultTags) {
						// A response code of 0 means the tags were set. Any other code only shows
						// a toast and does not retry.
						if (responseCode != 0) {
							Toast.makeText(getApplicationContext(), "激活推送失败",
									Toast.LENGTH_SHORT).show();
						}
					}

				});
	}

	public void createImageCache() {
		ImageCacheManager.getInstance().init(this, 
				this.getPackageCodePath(),
				DISK_IMAGECACHE_SIZE, DISK_IMAGECACHE_COMPRESS_FORMAT,
				DISK_IMAGECACHE_QUALITY, ImageCacheManager.CacheType.DISK);
	}

	public void insertFontSize(int fontSize) {
		SharedPreferencesHelper.getSP(getApplicationContext()).edit()
				.putInt(Config.SP.FONT_SIZE, fontSize).commit();
	}

	public void initPushNewsState() {
		boolean isInit = SharedPreferencesHelper.getBoolean(
				getApplicationContext(), "init_push");
		// The flag is written as soon as the tag request is made, so later launches skip this step
		// whatever the callback reports.
		if (isInit == false) {
			Set<String> tags = new HashSet<String>();
			tags.add("active");
			setJpushTags(tags);
			SharedPreferencesHelper.getSP(getApplicationContext()).edit()
					.putBoolean("init_push", true).commit();
		}
	}


	/**
	 * This writes the same key that getlessNetwork reads back.
	 */
	public void insertlessNetwork(boolean state) {
		SharedPreferencesHelper.getSP(getApplicationContext()).edit()
				.putBoolean("lessnetwork_state", state).commit();
	}

	public boolean getlessNetwork() {
		return SharedPreferencesHelper.getBoolean(getApplicationContext(),
				"lessnetwork_state");
	}

}
