/*
 * Finds the four views that BookListTopicActivity declares with @BindView in the given root and
 * writes them into its fields. unbind nulls them once and throws if it is called again.
 */
package com.ralnelin.reader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class BookListTopicActivity_ViewBinding<T extends BookListTopicActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BookListTopicActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws an IllegalStateException naming the field if the id is absent.
    // The typed form also casts to the declared class.
    target.rvBookList = Utils.findRequiredViewAsType(source, R.id.rvBookList, "field 'rvBookList'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.loadingV = Utils.findRequiredView(source, R.id.v_loading, "field 'loadingV'");
    target.commonToolbar = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonToolbar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvBookList = null;
    target.swipeRefresh = null;
    target.loadingV = null;
    target.commonToolbar = null;

    // Nulling target after the fields makes the guard above catch any repeated unbind.
    this.target = null;
  }
}
