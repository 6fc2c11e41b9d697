/*
 * Wires the views of a BookDiscountListActivity layout into the activity's fields and forwards
 * taps on list items to its onListItemClick; unbind undoes all of it. The constructor looks up
 * each view by id in source, and the lookup fails if a required view is absent or has the wrong
 * type. It also keeps the list view so its click listener can be removed later. unbind may be
 * called only once: a second call throws because target has already been cleared.
 */
package com.ralnelin.reader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class BookDiscountListActivity_ViewBinding<T extends BookDiscountListActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the item click listener from the same view it was set on.
   */
  private View viewBookStoreLv;

  @UiThread
  public BookDiscountListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lv_book_store, "field 'bookStoreLv' and method 'onListItemClick'");
    target.bookStoreLv = Utils.castView(view, R.id.lv_book_store, "field 'bookStoreLv'", ListView.class);
    viewBookStoreLv = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onListItemClick(parent, itemView, position, id);
      }
    });
    target.swl_Refresh = Utils.findRequiredViewAsType(source, R.id.swl_Refresh, "field 'swl_Refresh'", SwipeRefreshLayout.class);
    target.loadingV = Utils.findRequiredView(source, R.id.v_loading, "field 'loadingV'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bookStoreLv = null;
    target.swl_Refresh = null;
    target.loadingV = null;

    ((AdapterView<?>) viewBookStoreLv).setOnItemClickListener(null);
    viewBookStoreLv = null;

    this.target = null;
  }
}
