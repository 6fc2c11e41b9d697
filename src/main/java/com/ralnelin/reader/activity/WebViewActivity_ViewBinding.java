/*
 * Binds WebViewActivity's web view, progress bar and toolbar container from source into the
 * target's fields, with no click listeners. unbind nulls those fields and may run only once.
 */
package com.ralnelin.reader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;
import com.ralnelin.reader.widget.TransitionProgress;
import com.tencent.smtt.sdk.WebView;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WebViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.webViewProgress = Utils.findRequiredViewAsType(source, R.id.tp_webView_progress, "field 'webViewProgress'", TransitionProgress.class);
    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind leaves target null, so a repeated call throws here and does not null the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.webViewProgress = null;
    target.commonTbLl = null;

    this.target = null;
  }
}
