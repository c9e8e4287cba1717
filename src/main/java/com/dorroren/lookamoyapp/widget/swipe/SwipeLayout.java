package com.dorroren.lookamoyapp.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 可侧滑的列表行: 最后一个子view是表层, 向左拖动露出它下面的子view(按钮).
 * 表层向左最多移动下层view的宽度; 松手时过半则打开, 否则合上.
 */
public class SwipeLayout extends FrameLayout {

	private final int touchSlop;
	private float downX;
	private float downY;
	private float downTranslation;
	private boolean dragging;

	public SwipeLayout(Context context) {
		this(context, null);
	}

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	private View getSurfaceView() {
		return getChildAt(getChildCount() - 1);
	}

	/** 下层view的宽度 */
	private int getDragDistance() {
		return getChildCount() < 2 ? 0 : getChildAt(getChildCount() - 2).getWidth();
	}

	/**
	 * 合上: 表层滑回原位
	 */
	public void close() {
		settle(0);
	}

	private void settle(float translation) {
		View surface = getSurfaceView();
		if (surface != null) {
			surface.animate().translationX(translation).setDuration(200).start();
		}
	}

	/** 横向移动超过触摸阈值且大于纵向移动时开始拖动 */
	private boolean startsDrag(MotionEvent ev) {
		float dx = ev.getX() - downX;
		return Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (getSurfaceView() == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			downTranslation = getSurfaceView().getTranslationX();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && startsDrag(ev)) {
				dragging = true;
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View surface = getSurfaceView();
		if (surface == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			downTranslation = surface.getTranslationX();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && startsDrag(ev)) {
				dragging = true;
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (dragging) {
				float x = downTranslation + ev.getX() - downX;
				surface.setTranslationX(Math.max(-getDragDistance(), Math.min(0, x)));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				settle(surface.getTranslationX() < -getDragDistance() / 2f ? -getDragDistance() : 0);
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
