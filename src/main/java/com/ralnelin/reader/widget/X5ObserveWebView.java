/*
 * Forwards every scroll change of the web view to an optional ScrollListener.
 */
package com.ralnelin.reader.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ralnelin.reader.listener.ScrollListener;
import com.tencent.smtt.sdk.WebView;

/**
 * X5 WebView that reports each scroll of its page to a ScrollListener.
 */
public class X5ObserveWebView extends WebView {
    private ScrollListener scrollListener;

    public X5ObserveWebView(Context context) {
        super(context);
    }

    public X5ObserveWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedCallback(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Called after super with the new offsets l and t and the previous oldl and oldt, so the
        // view's own scroll handling has finished before the listener runs.
        if (scrollListener != null) scrollListener.onScrolled(this, l, t, oldl, oldt);
    }
}
