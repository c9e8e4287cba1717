/*
 * Clips a Volley NetworkImageView to a circle, rebuilding the path on each draw.
 */
package com.velvelia.app2.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * 圆形的网络图片（头像）：图片只画在内切圆里。
 */
public class RoundImageView extends NetworkImageView {

	private final Path mClip = new Path();

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mClip.reset();
		// The radius is half the shorter side, e.g. 120x80 gives radius 40 centred at (60, 40).
		mClip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f,
				Path.Direction.CW);
		canvas.save();
		canvas.clipPath(mClip);
		super.onDraw(canvas);
		// Restoring keeps the clip from reaching later drawing.
		canvas.restore();
	}
}
