/*
 * Replacement for fortysevendeg's SwipeListView (served by no registry): a ListView whose rows
 * hold a back view under a front view. Swiping a row sideways (in the directions the swipe mode
 * allows, for the reveal action 0) slides its front view aside to reveal the back view, leaving
 * the offset of the front view in sight; past half way it stays open, else it closes. A long
 * press can open a row too. A tap calls the listener's onClickBackView when it lands beside an
 * open row's front view, else onClickFrontView. A row's front view is the view with id
 * swipelist_frontview, or else the row's last child.
 */
package com.fortysevendeg.android.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

public class SwipeListView extends ListView {

	private static final int SWIPE_MODE_BOTH = 1;
	private static final int SWIPE_MODE_RIGHT = 2;
	private static final int SWIPE_MODE_LEFT = 3;
	private static final int SWIPE_ACTION_REVEAL = 0;

	private int swipeMode = SWIPE_MODE_BOTH;
	private int swipeActionLeft = SWIPE_ACTION_REVEAL;
	private int swipeActionRight = SWIPE_ACTION_REVEAL;
	private float offsetLeft;
	private float offsetRight;
	private long animationTime = 200;
	private boolean openOnLongPress;
	private BaseSwipeListViewListener listener;

	private final int touchSlop;
	private float downX;
	private float downY;
	private float startTranslation;
	private View downFront;
	private boolean swiping;

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
				if (listener == null) {
					return;
				}
				View front = front(row);
				float x = downX - row.getLeft();
				if (front != null && front.getTranslationX() != 0
						&& (x < front.getLeft() + front.getTranslationX() || x >= front.getRight() + front.getTranslationX())) {
					listener.onClickBackView(position);
				} else {
					listener.onClickFrontView(position);
				}
			}
		});
		setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View row, int position, long id) {
				View front = front(row);
				if (!openOnLongPress || front == null || front.getTranslationX() != 0) {
					return false;
				}
				float open = minTranslation(front) != 0 ? minTranslation(front) : maxTranslation(front);
				front.animate().translationX(open).setDuration(animationTime);
				return open != 0;
			}
		});
		setRecyclerListener(new AbsListView.RecyclerListener() {
			@Override
			public void onMovedToScrapHeap(View row) {
				View front = front(row);
				if (front != null) {
					front.animate().cancel();
					front.setTranslationX(0);
				}
			}
		});
	}

	public void setSwipeMode(int swipeMode) {
		this.swipeMode = swipeMode;
	}

	public void setSwipeActionLeft(int swipeActionLeft) {
		this.swipeActionLeft = swipeActionLeft;
	}

	public void setSwipeActionRight(int swipeActionRight) {
		this.swipeActionRight = swipeActionRight;
	}

	public void setOffsetLeft(float offsetLeft) {
		this.offsetLeft = offsetLeft;
	}

	public void setOffsetRight(float offsetRight) {
		this.offsetRight = offsetRight;
	}

	public void setAnimationTime(long animationTime) {
		this.animationTime = animationTime;
	}

	public void setSwipeOpenOnLongPress(boolean openOnLongPress) {
		this.openOnLongPress = openOnLongPress;
	}

	public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
		this.listener = listener;
	}

	public void closeOpenedItems() {
		for (int i = 0; i < getChildCount(); i++) {
			close(front(getChildAt(i)));
		}
	}

	public void closeAnimate(int position) {
		View row = getChildAt(position - getFirstVisiblePosition());
		if (row != null) {
			close(front(row));
		}
	}

	private void close(View front) {
		if (front != null && front.getTranslationX() != 0) {
			front.animate().translationX(0).setDuration(animationTime);
		}
	}

	private View front(View row) {
		int id = getResources().getIdentifier("swipelist_frontview", "id", getContext().getPackageName());
		View front = id != 0 ? row.findViewById(id) : null;
		if (front == null && row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
			front = ((ViewGroup) row).getChildAt(((ViewGroup) row).getChildCount() - 1);
		}
		return front;
	}

	/** How far left the front view goes when open (0 if it may not go left). */
	private float minTranslation(View front) {
		boolean left = swipeMode == SWIPE_MODE_LEFT || swipeMode == SWIPE_MODE_BOTH;
		return left && swipeActionLeft == SWIPE_ACTION_REVEAL ? -(front.getWidth() - offsetLeft) : 0;
	}

	/** How far right the front view goes when open (0 if it may not go right). */
	private float maxTranslation(View front) {
		boolean right = swipeMode == SWIPE_MODE_RIGHT || swipeMode == SWIPE_MODE_BOTH;
		return right && swipeActionRight == SWIPE_ACTION_REVEAL ? front.getWidth() - offsetRight : 0;
	}

	private void down(MotionEvent ev) {
		swiping = false;
		downX = ev.getX();
		downY = ev.getY();
		int position = pointToPosition((int) downX, (int) downY);
		downFront = position == INVALID_POSITION ? null : front(getChildAt(position - getFirstVisiblePosition()));
		if (downFront != null) {
			downFront.animate().cancel();
			startTranslation = downFront.getTranslationX();
		}
	}

	/** Starts a swipe once the finger has moved sideways far enough, in a direction the row can go. */
	private boolean startSwipe(MotionEvent ev) {
		float dx = ev.getX() - downX;
		if (downFront == null || Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(ev.getY() - downY)) {
			return false;
		}
		if (dx < 0 ? startTranslation <= minTranslation(downFront) : startTranslation >= maxTranslation(downFront)) {
			return false;
		}
		swiping = true;
		getParent().requestDisallowInterceptTouchEvent(true);
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.onTouchEvent(cancel);
		cancel.recycle();
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			down(ev);
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !swiping && startSwipe(ev)) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			down(ev);
		} else if (action == MotionEvent.ACTION_MOVE && !swiping) {
			startSwipe(ev);
		}
		if (!swiping) {
			return super.onTouchEvent(ev);
		}
		float min = minTranslation(downFront);
		float max = maxTranslation(downFront);
		float translation = Math.max(min, Math.min(max, startTranslation + ev.getX() - downX));
		if (action == MotionEvent.ACTION_MOVE) {
			downFront.setTranslationX(translation);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			float target = translation < min / 2 ? min : (translation > max / 2 ? max : 0);
			downFront.animate().translationX(target).setDuration(animationTime);
			swiping = false;
		}
		return true;
	}
}
