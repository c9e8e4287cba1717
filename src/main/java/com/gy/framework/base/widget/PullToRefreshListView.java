/*
 * Supplies the ListView that PullToRefreshBase wraps, through createRefreshableView. Empty-view
 * requests made on the list itself are sent back to the wrapper, and setEmptyViewInternal is kept
 * as the path to ListView's own handling.
 */
package com.gy.framework.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.gy.framework.base.widget.internal.EmptyViewMethodAccessor;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new InternalListView(context, attrs);
		// ListFragment looks its list up by this id.
		listView.setId(android.R.id.list);
		return listView;
	}

	/**
	 * Routes the list's own setEmptyView through the wrapper, which places the view.
	 */
	class InternalListView extends ListView implements EmptyViewMethodAccessor {

		public InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public void setEmptyView(View emptyView) {
			// Delegating to the outer view means a caller that sets the empty view on the list
			// directly still goes through the wrapper rather than the list alone.
			PullToRefreshListView.this.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			// This is the only way to reach ListView's own setEmptyView, because the override
			// above forwards to the wrapper; calling setEmptyView here would loop back out.
			super.setEmptyView(emptyView);
		}
	}
}
