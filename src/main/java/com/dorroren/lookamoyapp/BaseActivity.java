package com.dorroren.lookamoyapp;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.dorroren.lookamoyapp.common.App;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Base of the module's screens. The image options and loader set-up are the ones App holds.
 */
public class BaseActivity extends FragmentActivity {

	/** App.options, built when the application starts */
	public static DisplayImageOptions options = App.options;

	private long clickTime;

	public void initImageLoader(Context context) {
		App.initImageLoader(context);
	}

	public long getClickTime() {
		return clickTime;
	}

	public void setClickTime(long clickTime) {
		this.clickTime = clickTime;
	}
}
