/*
 * Receives a view's new and previous scroll offsets on each scroll.
 */
package com.ralnelin.reader.listener;

import android.view.View;

public interface ScrollListener {
    void onScrolled(View scrollView, int x, int y, int oldX, int oldY);
}
