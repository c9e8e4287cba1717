package com.gy.framework.base.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * The scrolling row of column tabs. Optional shade views at its ends are shown while more tabs
 * lie beyond that end; the "more" view while the tabs are wider than the screen.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

	private View mContent;
	private View mLeftShade;
	private View mRightShade;
	private View mMore;
	private int mScreenWidth;

	public ColumnHorizontalScrollView(Context context) {
		super(context);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * content is the row of tabs inside this view; the three views may be null; column is the
	 * layout holding this view and the shades.
	 */
	public void setParam(Activity activity, int screenWidth, View content, View leftShade,
			View rightShade, View more, View column) {
		mScreenWidth = screenWidth;
		mContent = content;
		mLeftShade = leftShade;
		mRightShade = rightShade;
		mMore = more;
		updateShades();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateShades();
	}

	private void updateShades() {
		if (mContent == null) {
			return;
		}
		int overflow = mContent.getMeasuredWidth() - mScreenWidth;
		setShown(mMore, overflow > 0);
		setShown(mLeftShade, getScrollX() > 0);
		setShown(mRightShade, getScrollX() < overflow);
	}

	private static void setShown(View view, boolean shown) {
		if (view != null) {
			view.setVisibility(shown ? View.VISIBLE : View.GONE);
		}
	}
}
