/*
 * Receives events from page script on the JavaScript bridge thread and hands each one to a single
 * listener on the main thread.
 */
package com.ralnelin.reader.util.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * 网页脚本以 window.webView 调用的对象：webView.onJsEvent(type, value) 把事件交给监听者（主线程）。
 * 事件 4098 表示网页内开始一次触摸。
 */
public class X5JsEvent {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private EventListener listener;

    public X5JsEvent(Context context) {
    }

    public void setX5JsEventListener(EventListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void onJsEvent(final int type, final int value) {
        // Bridge calls arrive off the main thread, so each event is posted. The listener is read
        // when the post runs, and events that arrive with no listener set are dropped.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onJsEvent(type, value);
                }
            }
        });
    }

    public interface EventListener {
        void onJsEvent(int type, int value);
    }
}
