package com.gy.framework.base.app;

import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.activeandroid.ActiveAndroid;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dorroren.lookamoyapp.common.App;
import com.gy.framework.util.SharedPreferencesHelper;

import java.util.UUID;

/**
 * The application base: App's image loader, display options and cast set-up, the database, and
 * the one Volley queue every request goes through.
 */
public class AppManager extends App {
	private static final String REQUEST_TAG = "AppManager";
	private static final String KEY_ACCESS_TOKEN = "access_token";
	private static final String KEY_DEVICE_ID = "device_id";

	private static AppManager mInstance;
	private RequestQueue mRequestQueue;

	/**
	 * Returns null until onCreate has run.
	 */
	public static AppManager getInstance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		ActiveAndroid.initialize(this);
	}

	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return mRequestQueue;
	}

	public <T> void addToRequestQueue(Request<T> req, String tag) {
		req.setTag(TextUtils.isEmpty(tag) ? REQUEST_TAG : tag);
		getRequestQueue().add(req);
	}

	public <T> void addToRequestQueue(Request<T> req) {
		addToRequestQueue(req, REQUEST_TAG);
	}

	/**
	 * The system's id of this device, or, where it has none, an id made once and kept. (Not
	 * getDeviceId: Context has one of its own, the id of a virtual device.)
	 */
	public String getUniqueDeviceId() {
		String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		if (TextUtils.isEmpty(id)) {
			id = SharedPreferencesHelper.getStringValue(this, KEY_DEVICE_ID);
			if (TextUtils.isEmpty(id)) {
				id = UUID.randomUUID().toString().replace("-", "");
				SharedPreferencesHelper.setString(this, KEY_DEVICE_ID, id);
			}
		}
		return id;
	}

	/**
	 * A new view each call, as a view can be the empty view of one list only.
	 */
	public View getEmptyTextView() {
		TextView view = new TextView(this);
		view.setText("暂无数据");
		view.setGravity(Gravity.CENTER);
		return view;
	}

	/**
	 * The token UserSession keeps; null when logged out.
	 */
	public String getAccess_token() {
		return SharedPreferencesHelper.getStringValue(this, KEY_ACCESS_TOKEN);
	}

	public String getCacheDirPath() {
		return getCacheDir().getAbsolutePath();
	}
}
