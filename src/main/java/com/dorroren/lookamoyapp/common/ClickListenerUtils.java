/*
 * Throttles repeated clicks for each activity, using the click time that BaseActivity stores.
 * isNotClickManyTimes returns true and records the current time when more than 4000 ms have passed
 * since the last accepted click. Otherwise it shows an alert and returns false.
 */
package com.dorroren.lookamoyapp.common;

import android.app.AlertDialog;

import com.dorroren.lookamoyapp.BaseActivity;

public class ClickListenerUtils {

	/**
	 * 当4秒内多次点击时，提示
	 * @param baseActivity
	 * @return isNotClick
	 */
	public static Boolean isNotClickManyTimes(BaseActivity baseActivity){
		Boolean isNotClick;
		// Rejected clicks do not update the stored time, so the window counts from the last
		// accepted click. For example, after a click accepted at 0 s, clicks at 3 s and 4.5 s give
		// false and then true; a gap of exactly 4000 ms is rejected.
		if(4000 < (System.currentTimeMillis() - baseActivity.getClickTime())){
			baseActivity.setClickTime(System.currentTimeMillis());
			isNotClick = true;
		}else{
			new AlertDialog.Builder(baseActivity)
    		.setMessage("Please don't click many times!")
    		.setPositiveButton("OK", null)
    		.show();
			isNotClick = false;
		}
		return isNotClick;
	}
}
