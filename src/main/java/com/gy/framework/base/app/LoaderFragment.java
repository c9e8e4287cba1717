package com.gy.framework.base.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gy.framework.R;
import com.gy.framework.base.ui.BaseFragment;

/**
 * A fragment that loads its data itself: a progress view while loading, the content from
 * onLoaderCreateView, and an empty view that reloads when tapped. The first load is started here
 * once the activity is created; subclasses show the content with setShown(true).
 */
public abstract class LoaderFragment extends BaseFragment {

	private View mProgressView;
	private View mContentView;
	private TextView mEmptyView;
	private boolean mShown = true;
	private boolean mEmpty;

	protected abstract View onLoaderCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState);

	/**
	 * Sends the request for the fragment's data.
	 */
	protected abstract void sendGsonRequest();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.framework_loader, container, false);
		mProgressView = root.findViewById(R.id.framework_loader_progress);
		mContentView = root.findViewById(R.id.framework_loader_content);
		mEmptyView = (TextView) root.findViewById(R.id.framework_loader_empty);
		mEmptyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setEmpty(false);
				setShown(false);
				sendGsonRequest();
			}
		});
		View content = onLoaderCreateView(inflater, (ViewGroup) mContentView, savedInstanceState);
		if (content != null) {
			((ViewGroup) mContentView).addView(content, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		updateViews();
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		sendGsonRequest();
	}

	/**
	 * true shows the content, false the progress view.
	 */
	public void setShown(boolean shown) {
		mShown = shown;
		updateViews();
	}

	/**
	 * true shows the empty view (tap to reload) in place of content and progress.
	 */
	public void setEmpty(boolean empty) {
		mEmpty = empty;
		updateViews();
	}

	public void setEmptyText(int resId) {
		if (mEmptyView != null) {
			mEmptyView.setText(resId);
		}
	}

	private void updateViews() {
		if (mContentView == null) {
			return;
		}
		mEmptyView.setVisibility(mEmpty ? View.VISIBLE : View.GONE);
		mProgressView.setVisibility(!mEmpty && !mShown ? View.VISIBLE : View.GONE);
		mContentView.setVisibility(!mEmpty && mShown ? View.VISIBLE : View.GONE);
	}
}
