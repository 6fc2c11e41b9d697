/*
 * Wires SearchResultActivity's views through ButterKnife: the constructor finds each required view
 * by id in source and stores the list, loading view and toolbar in the target's fields. List item
 * taps go to onListItemClick and clear-icon taps go to onMenuClick. The two listener views are
 * also kept in private fields so that unbind can detach their listeners, and unbind works only
 * once per instance.
 */
package com.ralnelin.reader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class SearchResultActivity_ViewBinding<T extends SearchResultActivity> implements Unbinder {
  protected T target;

  private View searchLvView;

  private View ivClearView;

  @UiThread
  public SearchResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The same view serves as the searchLv field and as the item-click source, so it is found once
    // and then cast for the field.
    view = Utils.findRequiredView(source, R.id.lv_search, "field 'searchLv' and method 'onListItemClick'");
    target.searchLv = Utils.castView(view, R.id.lv_search, "field 'searchLv'", ListView.class);
    searchLvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onListItemClick(p0, p1, p2, p3);
      }
    });
    target.loadingV = Utils.findRequiredView(source, R.id.v_loading, "field 'loadingV'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.search_toolbar, "field 'toolbar'", Toolbar.class);
    // ivClear gets no field; it is kept only so unbind can remove its debounced click listener.
    view = Utils.findRequiredView(source, R.id.ivClear, "method 'onMenuClick'");
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the already-unbound flag, because the last step of unbind nulls it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchLv = null;
    target.loadingV = null;
    target.toolbar = null;

    ((AdapterView<?>) searchLvView).setOnItemClickListener(null);
    searchLvView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;

    this.target = null;
  }
}
