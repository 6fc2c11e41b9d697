/*
 * Claims vertical drags for its own text whenever that text is taller than the view.
 */
package com.ralnelin.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText that scrolls its own text inside a scrolling parent: while its text can scroll,
 * the parent does not take the touch.
 */
public class ScorllEditText extends EditText {

    public ScorllEditText(Context context) {
        super(context);
    }

    public ScorllEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This applies only when the text can scroll in either direction. Every event re-sends the
        // request, and up or cancel releases it so the parent can intercept the next gesture. When
        // all the text fits, the parent behaves as usual.
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            int action = event.getActionMasked();
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
