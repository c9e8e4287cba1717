/*
 * Draws its text itself at a horizontal offset textx, using its own Paint (contextColor, 16sp)
 * instead of the TextView's. While the view is attached, a Timer moves that offset left by 2 px
 * every 50 ms when the measured text is wider than the view, and wraps it back to the right edge
 * once the text has fully left. resetTextPosition re-measures and re-places the text on each size
 * change and setText. The timer thread writes the shared volatile fields and asks for a redraw
 * with postInvalidate, and onDraw reads them on the UI thread.
 */
package com.dorroren.lookamoyapp.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.dorroren.lookamoyapp.R;

import java.util.Timer;
import java.util.TimerTask;

/*
 *  跑马灯textView
 */
public class MarqueTextView extends TextView {

    private boolean isCreated;
    private Paint mPaint;
    /**
     * Volatile because the timer thread reads and writes these fields while the UI thread resets
     * them.
     */
    private volatile float textWidth;
    private volatile int originalWidth;
    Timer timer;
    private int color = -1873647;
    private float textSize = 30;
    private volatile int textx = 0;
    public MarqueTextView(Context context) {
        this(context, null);
    }
    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.MarqueTextView);
        color = array.getColor(R.styleable.MarqueTextView_contextColor, color);
        mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setTextSize(getRawSize(TypedValue.COMPLEX_UNIT_SP, 16));
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A cancelled Timer cannot be scheduled again, so each attach creates a new one, and
        // onDetachedFromWindow cancels it.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Only scroll when the text is wider than the view
                if (textWidth <= originalWidth) {
                    return;
                }
                // With textWidth 300 and originalWidth 200, text starts at x=200 and reaches -300
                // after 250 ticks (12.5 s), then jumps back to 200.
                textx -= 2;
                if(textx <= -textWidth){
                    textx = originalWidth;
                }
                postInvalidate();
            }
        }, 50,50);
    }
    @Override
    protected void onDetachedFromWindow() {
        timer.cancel();
        super.onDetachedFromWindow();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so only this manually placed copy of the text appears.
        String text = getText().toString();
        int width = getWidth();
        int height = getHeight();
        Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();
        // Centers the glyph box vertically, where top is negative. Example: height 60, top -20,
        // bottom 5 gives (60-5-20)/2 = 17, then 17+20 = baseline 37.
        int baseline = (height - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        mPaint.setAntiAlias(true);
        canvas.drawText(text, textx, baseline, mPaint);
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetTextPosition();
    }
    private void resetTextPosition() {
        // TextView's constructor calls setText before mPaint is assigned, so the first reset must
        // skip measuring.
        if (mPaint != null) {
            String text = getText().toString();
            textWidth = mPaint.measureText(text);
            originalWidth = getWidth();
            // Wide text starts just off the right edge and scrolls in. Text that fits stays at
            // x=0, and the timer leaves it there.
            if (textWidth > originalWidth) {
                textx = originalWidth;
            } else {
                textx = 0;
            }
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        resetTextPosition();
        invalidate();
    }

    /**
     * @param unit  The desired dimension unit.
     * @param size  The desired size in the given units.
     */
    public float getRawSize(int unit, float size) {
        Context context = getContext();

        Resources resources;

        // Falls back to system display metrics when there is no context.
        if (context == null)
            resources = Resources.getSystem();
        else
            resources = context.getResources();
        return TypedValue.applyDimension(unit, size, resources.getDisplayMetrics());
    }
}
