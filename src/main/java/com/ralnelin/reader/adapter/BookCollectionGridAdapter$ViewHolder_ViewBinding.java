/*
 * Connects the views of one book collection grid cell to the fields of
 * BookCollectionGridAdapter.ViewHolder and later releases them. The constructor finds each
 * required view by id in the cell's root and assigns it. unbind nulls every field and drops the
 * target.
 */
package com.ralnelin.reader.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class BookCollectionGridAdapter$ViewHolder_ViewBinding<T extends BookCollectionGridAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BookCollectionGridAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error that names the quoted field if the id is missing
    // or the view has a different class, so the layout and these types must agree.
    target.ll_BookCollection = Utils.findRequiredViewAsType(source, R.id.ll_book_collection, "field 'll_BookCollection'", LinearLayout.class);
    target.bookIv = Utils.findRequiredViewAsType(source, R.id.iv_book_collection, "field 'bookIv'", ImageView.class);
    target.iv_BookCollectionState = Utils.findRequiredViewAsType(source, R.id.iv_BookCollectionState, "field 'iv_BookCollectionState'", ImageView.class);
    target.bookNameTv = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'bookNameTv'", TextView.class);
    target.cover_layer_root = Utils.findRequiredViewAsType(source, R.id.cover_layer_root, "field 'cover_layer_root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than silently doing nothing, because target is cleared at the
    // end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_BookCollection = null;
    target.bookIv = null;
    target.iv_BookCollectionState = null;
    target.bookNameTv = null;
    target.cover_layer_root = null;

    this.target = null;
  }
}
