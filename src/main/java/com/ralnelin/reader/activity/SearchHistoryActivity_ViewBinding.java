/*
 * Connects SearchHistoryActivity to its layout: the constructor fills its tagView,
 * rv_SearchHistory and toolbar fields from the source view and sends debounced clear-button clicks
 * to onMenuClick. A missing view fails at bind time, and unbind clears the fields and the
 * listener.
 */
package com.ralnelin.reader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

import me.kaede.tagview.TagView;

/**
 * Binds three views on the target and routes clear-button clicks to onMenuClick. unbind releases
 * all of them.
 */
public class SearchHistoryActivity_ViewBinding<T extends SearchHistoryActivity> implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws.
   */
  protected T target;

  private View ivClearView;

  @UiThread
  public SearchHistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup fails at once if the view is missing or has the wrong type, naming the field in
    // the message.
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tagView, "field 'tagView'", TagView.class);
    target.rv_SearchHistory = Utils.findRequiredViewAsType(source, R.id.rv_SearchHistory, "field 'rv_SearchHistory'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.search_toolbar, "field 'toolbar'", Toolbar.class);
    // Kept in a field so that unbind can remove the click listener again.
    ivClearView = Utils.findRequiredView(source, R.id.ivClear, "method 'onMenuClick'");
    // The debouncing listener forwards each accepted click to the target's onMenuClick.
    ivClearView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onMenuClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tagView = null;
    target.rv_SearchHistory = null;
    target.toolbar = null;

    ivClearView.setOnClickListener(null);
    ivClearView = null;

    this.target = null;
  }
}
