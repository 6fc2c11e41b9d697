/*
 * Binds the four views that BookCategoryActivity declares with @BindView (recycler, swipe layout,
 * loading view and toolbar) from source, and nulls them again in unbind. Each lookup throws if its
 * id is missing, and the first two also throw on the wrong class. unbind throws if called a second
 * time, since target is null by then.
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

public class BookCategoryActivity_ViewBinding<T extends BookCategoryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BookCategoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rvCategory, "field 'rvCategory'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    // The loading view and toolbar are bound as plain View with no class check.
    target.loadingV = Utils.findRequiredView(source, R.id.v_loading, "field 'loadingV'");
    target.commonToolbar = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonToolbar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.rvCategory = null;
    target.swipeRefresh = null;
    target.loadingV = null;
    target.commonToolbar = null;

    this.target = null;
  }
}
