/*
 * Connects seven fields of CoverInfoShowView, a RelativeLayout panel, several TextViews and an
 * ImageView, to views found in a source view, and clears them again on unbind. The constructor
 * takes the target and the view to search. unbind nulls each field and then the stored target, so
 * a binding can be cleared only once.
 */
package com.ralnelin.reader.readpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class CoverInfoShowView_ViewBinding<T extends CoverInfoShowView> implements Unbinder {
  protected T target;

  @UiThread
  public CoverInfoShowView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source or the view has another type, for
    // example if tv_BookName is not a TextView. The failure therefore shows when the binding is
    // constructed rather than when the field is first used.
    target.rl_BookInfoPanel = Utils.findRequiredViewAsType(source, R.id.rl_BookInfoPanel, "field 'rl_BookInfoPanel'", RelativeLayout.class);
    target.tv_BookName = Utils.findRequiredViewAsType(source, R.id.tv_BookName, "field 'tv_BookName'", TextView.class);
    target.tv_BookInfoAuthor = Utils.findRequiredViewAsType(source, R.id.tv_BookInfoAuthor, "field 'tv_BookInfoAuthor'", TextView.class);
    target.tv_BookInfoWordCount = Utils.findRequiredViewAsType(source, R.id.tv_BookInfoWordCount, "field 'tv_BookInfoWordCount'", TextView.class);
    target.iv_BookInfoWebFace = Utils.findRequiredViewAsType(source, R.id.iv_BookInfoWebFace, "field 'iv_BookInfoWebFace'", ImageView.class);
    target.tv_BookInfoCopyright1 = Utils.findRequiredViewAsType(source, R.id.tv_BookInfoCopyright1, "field 'tv_BookInfoCopyright1'", TextView.class);
    target.tv_BookInfoCopyright2 = Utils.findRequiredViewAsType(source, R.id.tv_BookInfoCopyright2, "field 'tv_BookInfoCopyright2'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call super, because this method clears both the fields
   * and the stored target.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_BookInfoPanel = null;
    target.tv_BookName = null;
    target.tv_BookInfoAuthor = null;
    target.tv_BookInfoWordCount = null;
    target.iv_BookInfoWebFace = null;
    target.tv_BookInfoCopyright1 = null;
    target.tv_BookInfoCopyright2 = null;

    this.target = null;
  }
}
