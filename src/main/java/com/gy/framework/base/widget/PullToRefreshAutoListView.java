package com.gy.framework.base.widget;

import android.content.Context;
import android.util.AttributeSet;

public class PullToRefreshAutoListView extends PullToRefreshBase<AutoScrollListView> {

	public PullToRefreshAutoListView(Context context) {
		super(context);
	}

	public PullToRefreshAutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected AutoScrollListView createRefreshableView(Context context, AttributeSet attrs) {
		return new AutoScrollListView(context, attrs);
	}
}
