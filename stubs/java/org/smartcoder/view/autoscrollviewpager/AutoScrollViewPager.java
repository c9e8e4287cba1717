/*
 * Replacement for org.smartcoder's AutoScrollViewPager (the developer's widget library, not in
 * the repo): a ViewPager that, once startAutoScroll is called, moves to the next page every
 * interval (back to the first after the last) until stopAutoScroll. A touch pauses it until the
 * finger lifts. The duration factors stretch the page-change animation: one for automatic turns,
 * one for the user's swipes. Turns wait while the pager is off screen.
 */
package org.smartcoder.view.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class AutoScrollViewPager extends ViewPager {

	private long interval = 1500;
	private double swipeScrollFactor = 1.0;
	private double autoScrollFactor = 1.0;
	private boolean isAutoScroll;
	private DurationScroller scroller;

	private final Runnable nextPage = new Runnable() {
		@Override
		public void run() {
			scrollOnce();
			postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		this(context, null);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			scroller = new DurationScroller(context);
			field.set(this, scroller);
		} catch (Exception e) {
			scroller = null;
		}
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void startAutoScroll() {
		isAutoScroll = true;
		removeCallbacks(nextPage);
		postDelayed(nextPage, interval);
	}

	public void stopAutoScroll() {
		isAutoScroll = false;
		removeCallbacks(nextPage);
	}

	public void setSwipeScrollDurationFactor(double factor) {
		swipeScrollFactor = factor;
		if (scroller != null) {
			scroller.factor = factor;
		}
	}

	public void setAutoScrollDurationFactor(double factor) {
		autoScrollFactor = factor;
	}

	private void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		int count = adapter != null ? adapter.getCount() : 0;
		if (count <= 1) {
			return;
		}
		int next = getCurrentItem() + 1;
		if (scroller != null) {
			scroller.factor = autoScrollFactor;
		}
		if (next >= count) {
			setCurrentItem(0, false);
		} else {
			setCurrentItem(next, true);
		}
		if (scroller != null) {
			scroller.factor = swipeScrollFactor;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (isAutoScroll) {
			int action = ev.getActionMasked();
			if (action == MotionEvent.ACTION_DOWN) {
				removeCallbacks(nextPage);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				removeCallbacks(nextPage);
				postDelayed(nextPage, interval);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/** The pager's scroller, with the page-change time multiplied by a factor. */
	private static class DurationScroller extends Scroller {

		private static final Interpolator INTERPOLATOR = new Interpolator() {
			@Override
			public float getInterpolation(float t) {
				t -= 1.0f;
				return t * t * t * t * t + 1.0f;
			}
		};

		double factor = 1.0;

		DurationScroller(Context context) {
			super(context, INTERPOLATOR);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
		}
	}
}
