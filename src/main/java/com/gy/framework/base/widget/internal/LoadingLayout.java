/*
 * Shows a header or footer's state from three stored labels. The constructor inflates the layout,
 * loads the pull and release labels from the given resource ids plus a fixed refreshing label,
 * then calls reset. The owner then calls pulled while the user drags, refreshing once a refresh
 * starts, and reset when it ends. The label setters only store text, so a change shows at the next
 * state call, not at once.
 */
package com.gy.framework.base.widget.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gy.framework.R;
import com.gy.framework.base.widget.ILoadingLayout;

/**
 * The header or footer of a pull-to-refresh view: a label that follows the pull (pull, release,
 * refreshing), a spinner while refreshing and an optional last-updated line.
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {

	private final ProgressBar mProgress;
	private final TextView mText;
	private final TextView mSubText;
	private CharSequence mPullLabel;
	private CharSequence mReleaseLabel;
	private CharSequence mRefreshingLabel;

	public LoadingLayout(Context context, int pullLabel, int releaseLabel) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this);
		mProgress = (ProgressBar) findViewById(R.id.pull_to_refresh_progress);
		mText = (TextView) findViewById(R.id.pull_to_refresh_text);
		mSubText = (TextView) findViewById(R.id.pull_to_refresh_sub_text);
		mPullLabel = context.getString(pullLabel);
		mReleaseLabel = context.getString(releaseLabel);
		mRefreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
		// Starts idle, with the spinner hidden and the pull label shown.
		reset();
	}

	/**
	 * While pulling: tells whether letting go now would refresh.
	 */
	public void pulled(boolean pastThreshold) {
		mText.setText(pastThreshold ? mReleaseLabel : mPullLabel);
	}

	public void refreshing() {
		mProgress.setVisibility(VISIBLE);
		// The spinner stays visible until reset, because pulled only changes the text.
		mText.setText(mRefreshingLabel);
	}

	public void reset() {
		mProgress.setVisibility(GONE);
		mText.setText(mPullLabel);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		mSubText.setText(label);
		// A null or empty label hides the line so it takes no space, and any other text shows it
		// again.
		mSubText.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
	}

	@Override
	public void setLoadingDrawable(Drawable drawable) {
		mProgress.setIndeterminateDrawable(drawable);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		// Not shown until the next reset or pulled(false).
		mPullLabel = pullLabel;
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		mRefreshingLabel = refreshingLabel;
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		mReleaseLabel = releaseLabel;
	}

	@Override
	public void setTextTypeface(Typeface tf) {
		mText.setTypeface(tf);
		mSubText.setTypeface(tf);
	}
}
