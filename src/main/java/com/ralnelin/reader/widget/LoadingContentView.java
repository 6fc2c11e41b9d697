/*
 * A FrameLayout that starts with one centred indeterminate progress spinner as its child.
 */
package com.ralnelin.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Covers the reading content with a centred spinner while a chapter loads.
 */
public class LoadingContentView extends FrameLayout {

    public LoadingContentView(Context context) {
        this(context, null);
    }

    public LoadingContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The spinner is added first, so any child added later is drawn above it.
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
