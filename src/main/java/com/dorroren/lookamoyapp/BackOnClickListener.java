package com.dorroren.lookamoyapp;

import android.app.Activity;
import android.view.View;

/**
 * Closes the screen: the back icon of the module's title bars.
 */
public class BackOnClickListener implements View.OnClickListener {

	private Activity activity;

	public BackOnClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
