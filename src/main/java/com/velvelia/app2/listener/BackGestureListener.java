/*
 * Turns a rightward fling into a back press on the given activity.
 */
package com.velvelia.app2.listener;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 向右滑动返回: 横向滑过屏幕宽度的四分之一以上 (且横向多于纵向) 时调用 onBackPressed
 */
public class BackGestureListener extends GestureDetector.SimpleOnGestureListener {

	private Activity activity;

	public BackGestureListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// The detector can pass a null start event, and such flings are ignored.
		if (e1 == null || e2 == null) {
			return false;
		}
		float dx = e2.getX() - e1.getX();
		float dy = Math.abs(e2.getY() - e1.getY());
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		// E.g. on a 1080 px wide screen dx must exceed 270 and twice the vertical drift, so dx 400
		// with dy 150 goes back and dy 250 does not.
		if (dx > width / 4 && dx > dy * 2) {
			activity.onBackPressed();
			return true;
		}
		return false;
	}
}
