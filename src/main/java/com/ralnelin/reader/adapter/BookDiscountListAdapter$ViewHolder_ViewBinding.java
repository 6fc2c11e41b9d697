/*
 * Connects the views of one discount list row to the fields of BookDiscountListAdapter.ViewHolder
 * and later releases them. The constructor looks up six required views by id in the row's root and
 * assigns them. unbind nulls those fields and the target, so the views are no longer referenced
 * through this binding.
 */
package com.ralnelin.reader.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class BookDiscountListAdapter$ViewHolder_ViewBinding<T extends BookDiscountListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BookDiscountListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // If any id is absent or has another view class, findRequiredViewAsType fails with a message
    // naming the quoted field.
    target.iv_BookImage = Utils.findRequiredViewAsType(source, R.id.iv_BookImage, "field 'iv_BookImage'", ImageView.class);
    target.iv_DiscountType = Utils.findRequiredViewAsType(source, R.id.iv_DiscountType, "field 'iv_DiscountType'", ImageView.class);
    target.tv_BookName = Utils.findRequiredViewAsType(source, R.id.tv_BookName, "field 'tv_BookName'", TextView.class);
    target.tv_BookAuthor = Utils.findRequiredViewAsType(source, R.id.tv_BookAuthor, "field 'tv_BookAuthor'", TextView.class);
    target.tv_BookIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_BookIntroduce, "field 'tv_BookIntroduce'", TextView.class);
    target.tv_Count = Utils.findRequiredViewAsType(source, R.id.tv_Count, "field 'tv_Count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_BookImage = null;
    target.iv_DiscountType = null;
    target.tv_BookName = null;
    target.tv_BookAuthor = null;
    target.tv_BookIntroduce = null;
    target.tv_Count = null;

    this.target = null;
  }
}
