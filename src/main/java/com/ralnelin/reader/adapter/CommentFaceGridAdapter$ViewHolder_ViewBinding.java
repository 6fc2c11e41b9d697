/*
 * Connects the single face image view of a comment face grid cell to
 * CommentFaceGridAdapter.ViewHolder, and unbind clears it.
 */
package com.ralnelin.reader.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class CommentFaceGridAdapter$ViewHolder_ViewBinding<T extends CommentFaceGridAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CommentFaceGridAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with a message naming iv_Face if the id is missing or the view is not an ImageView.
    target.iv_Face = Utils.findRequiredViewAsType(source, R.id.iv_Face, "field 'iv_Face'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_Face = null;

    this.target = null;
  }
}
