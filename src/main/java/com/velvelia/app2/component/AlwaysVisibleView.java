/*
 * Reports the scroll offset to an optional listener: on each touch event and, after the finger
 * lifts, from a Handler that polls until the offset stops changing, so a fling's movement is
 * reported too.
 */
package com.velvelia.app2.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 滚动时通过 OnScrollListener 回调当前滚动位置的 ScrollView。
 *
 */
public class AlwaysVisibleView extends ScrollView {

	private int lastScrollY ;
	private OnScrollListener onScrollListener;
	/**
	 * Reposts itself every 5 ms while the offset moves. For example, offset 100 at lift and 140
	 * twenty ms later gives one repost; 140 again then ends polling, with 140 reported twice.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int scrollY = AlwaysVisibleView.this.getScrollY();
			if (lastScrollY != scrollY) {
				lastScrollY = scrollY;
				handler.sendMessageDelayed(handler.obtainMessage(), 5L);
			}
			if(onScrollListener!=null){
				onScrollListener.onScroll(scrollY);
			}
		}
	};

	public AlwaysVisibleView(Context context) {
		super(context, null);
	}

	public AlwaysVisibleView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public AlwaysVisibleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener){
		this.onScrollListener = onScrollListener ;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (onScrollListener != null){
			// Seeds the value the Handler compares against after ACTION_UP; it is updated only
			// when a listener is set.
			lastScrollY = this.getScrollY() ;
			onScrollListener.onScroll(lastScrollY);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			// Starts polling 20 ms after the finger lifts.
			handler.sendMessageDelayed(handler.obtainMessage(), 20L);
			break;
		}
		return super.onTouchEvent(ev);
	}
	
	public interface OnScrollListener{
		void onScroll(int scrollY);
		
	}
}
