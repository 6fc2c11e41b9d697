/*
 * Draws a filled bar whose width follows shown, a value that climbs toward target a little on each
 * frame.
 */
package com.ralnelin.reader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin page-load bar. setTransitionProgress(0..100) moves the bar to the new value over a short
 * transition.
 */
public class TransitionProgress extends View {
    private final Paint paint = new Paint();
    private float shown;
    private int target;

    public TransitionProgress(Context context) {
        this(context, null);
    }

    public TransitionProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF45AEFF);
    }

    public void setTransitionProgress(int progress) {
        target = Math.max(0, Math.min(100, progress));
        // A lower target is shown at once, so the bar only animates forward.
        if (target < shown) shown = target;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth() * shown / 100f, getHeight(), paint);
        if (shown < target) {
            // Each frame adds 2 and asks for another frame until target is reached, so going from
            // 0 to 100 takes 50 frames.
            shown = Math.min(target, shown + 2);
            postInvalidateOnAnimation();
        }
    }
}
