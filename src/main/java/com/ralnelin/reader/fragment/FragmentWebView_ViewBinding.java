/*
 * Binds the three views of FragmentWebView from its inflated layout and releases them again. The
 * constructor looks up each view in source by id and assigns it to the target's fields; unbind()
 * nulls those fields and drops the target.
 */
package com.ralnelin.reader.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;
import com.ralnelin.reader.widget.X5ObserveWebView;

public class FragmentWebView_ViewBinding<T extends FragmentWebView> implements Unbinder {
  protected T target;

  @UiThread
  public FragmentWebView_ViewBinding(T target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", X5ObserveWebView.class);
    target.loadingV = Utils.findRequiredView(source, R.id.v_loading, "field 'loadingV'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeRefreshLayout = null;
    target.webView = null;
    target.loadingV = null;

    this.target = null;
  }
}
