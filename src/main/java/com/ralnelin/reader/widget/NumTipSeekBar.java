/*
 * The bar registers itself as its own change listener. Touch start sets tracking and redraws, so
 * onDraw paints "current/total" above the thumb. Touch end clears tracking and passes the progress
 * to the ProgressChangeListener. updateProgress maps a chapter count onto a 0-based range.
 */
package com.ralnelin.reader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

/**
 * Chapter seek bar. While dragged it shows the chapter number over the thumb; the chosen chapter
 * index goes to the listener when the finger lifts.
 */
public class NumTipSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ProgressChangeListener listener;
    private boolean tracking;

    public interface ProgressChangeListener {
        void onProgressChanged(int progress);
    }

    public NumTipSeekBar(Context context) {
        this(context, null);
    }

    public NumTipSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        tipPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        tipPaint.setTextAlign(Paint.Align.CENTER);
        tipPaint.setColor(0xFFFF6826);
        // Extra top padding of 1.5 text heights leaves room for the tip above the track; at 12sp
        // and a scaled density of 2 the text is 24 px and 36 px are added.
        setPadding(getPaddingLeft(), getPaddingTop() + (int) (tipPaint.getTextSize() * 1.5f), getPaddingRight(), getPaddingBottom());
        // A later call to setOnSeekBarChangeListener from outside would replace this and stop both
        // the tip and the listener call.
        setOnSeekBarChangeListener(this);
    }

    /**
     * @param max      chapter count
     * @param progress current chapter index, 0-based
     */
    public void updateProgress(int max, int progress) {
        // Example: 120 chapters give max 119, so progress runs 0..119 and the tip shows 1/120 up
        // to 120/120; a count of 0 still gives max 0.
        setMax(Math.max(0, max - 1));
        setProgress(progress);
    }

    public void setOnProgressChangeListener(ProgressChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tracking && getThumb() != null) {
            // Repeats the shift the seek bar applies when drawing the thumb, whose bounds are
            // relative to the padded track. The baseline sits one text size down, inside the extra
            // top padding.
            float x = getPaddingLeft() - getThumbOffset() + getThumb().getBounds().centerX();
            canvas.drawText((getProgress() + 1) + "/" + (getMax() + 1), x, tipPaint.getTextSize(), tipPaint);
        }
    }

    /**
     * Left empty so the listener hears only the final value on lift, not each step of a drag.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
        invalidate();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        tracking = false;
        invalidate();
        if (listener != null) listener.onProgressChanged(getProgress());
    }
}
