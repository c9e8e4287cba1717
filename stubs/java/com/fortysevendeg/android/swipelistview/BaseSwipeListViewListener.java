/*
 * Replacement for fortysevendeg's BaseSwipeListViewListener (SwipeListView, served by no
 * registry): what a SwipeListView tells of taps on a row's front view and on its revealed back
 * view; override the ones needed.
 */
package com.fortysevendeg.android.swipelistview;

public class BaseSwipeListViewListener {

	public void onClickFrontView(int position) {
	}

	public void onClickBackView(int position) {
	}
}
