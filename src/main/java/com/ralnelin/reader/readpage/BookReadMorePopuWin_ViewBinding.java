/*
 * Connects BookReadMorePopuWin's three RelativeLayout fields to views in its content view and
 * clears them again on unbind. ButterKnife.bind in the popup's constructor creates this binding,
 * with the inflated layout as the source.
 */
package com.ralnelin.reader.readpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class BookReadMorePopuWin_ViewBinding<T extends BookReadMorePopuWin> implements Unbinder {
  protected T target;

  @UiThread
  public BookReadMorePopuWin_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a RelativeLayout, so a
    // layout change shows up as a failure at bind time.
    target.backBookRel = Utils.findRequiredViewAsType(source, R.id.backBookRel, "field 'backBookRel'", RelativeLayout.class);
    target.bookDetail = Utils.findRequiredViewAsType(source, R.id.skipDetailRel, "field 'bookDetail'", RelativeLayout.class);
    target.refreshBookContent = Utils.findRequiredViewAsType(source, R.id.refreshBookContent, "field 'refreshBookContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBookRel = null;
    target.bookDetail = null;
    target.refreshBookContent = null;

    this.target = null;
  }
}
