/*
 * Lets ListFragment build its usual layout, then swaps the ListView under android.R.id.list for
 * the pull-to-refresh view a subclass makes in onCreatePullToRefreshListView; the rest of the
 * built layout is returned untouched.
 */
package com.gy.framework.base.widget;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListFragment whose list is replaced by the pull-to-refresh view that
 * onCreatePullToRefreshListView makes (its list keeps the id ListFragment looks up).
 */
public abstract class PullToRefreshBaseListFragment<T extends PullToRefreshBase<? extends AbsListView>>
		extends ListFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = super.onCreateView(inflater, container, savedInstanceState);
		ListView listView = (ListView) layout.findViewById(android.R.id.list);
		ViewGroup parent = (ViewGroup) listView.getParent();
		// The list's slot is kept so the replacement goes in at the same position after the
		// removal.
		int index = parent.indexOfChild(listView);
		parent.removeViewAt(index);
		// Reusing the list's layout params gives the new view the size and placement the list had.
		parent.addView(onCreatePullToRefreshListView(inflater, savedInstanceState), index,
				listView.getLayoutParams());
		return layout;
	}

	protected abstract T onCreatePullToRefreshListView(LayoutInflater inflater,
			Bundle savedInstanceState);
}
