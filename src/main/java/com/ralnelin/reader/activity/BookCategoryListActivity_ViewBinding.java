/*
 * Binds the recycler view and toolbar layout of BookCategoryListActivity from source by id,
 * checking each against its class, and nulls them in unbind. Only the @BindView fields are handled
 * here; bookCategory is set by AutoBundle.bind in the activity. A second unbind throws because
 * target is already null.
 */
package com.ralnelin.reader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class BookCategoryListActivity_ViewBinding<T extends BookCategoryListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BookCategoryListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.bookStoreRv = Utils.findRequiredViewAsType(source, R.id.rv_book_store, "field 'bookStoreRv'", RecyclerView.class);
    target.common_toolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'common_toolbar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.bookStoreRv = null;
    target.common_toolbar = null;

    this.target = null;
  }
}
