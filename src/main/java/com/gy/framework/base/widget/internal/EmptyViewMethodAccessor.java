package com.gy.framework.base.widget.internal;

import android.view.View;

/**
 * Gives access to the empty-view setters of a view.
 */
public interface EmptyViewMethodAccessor {

	public void setEmptyView(View emptyView);

	/**
	 * Kept apart from setEmptyView so implementations can handle the two calls differently.
	 */
	public void setEmptyViewInternal(View emptyView);
}
