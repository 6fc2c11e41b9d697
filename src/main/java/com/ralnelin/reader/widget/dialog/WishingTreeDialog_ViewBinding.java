/*
 * Fills the wishing-tree dialog's view fields from a given root view and wires its action button
 * to onMenuClick, and unbind undoes that. The constructor looks up each required view by id and
 * type, and the button's listener debounces clicks before forwarding them. unbind clears every
 * field it set, detaches the click listener and drops the target, so calling it a second time
 * throws IllegalStateException.
 */
package com.ralnelin.reader.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.ralnelin.reader.R;

public class WishingTreeDialog_ViewBinding<T extends WishingTreeDialog> implements Unbinder {
  protected T target;

  private View tvBtnView;

  @UiThread
  public WishingTreeDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the string names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'tvTitle'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    target.ivTip = Utils.findRequiredViewAsType(source, R.id.ivTip, "field 'ivTip'", ImageView.class);
    View view;
    // The button is found untyped first so the same reference can be kept for removing its
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.tvBtn, "field 'tvBtn' and method 'onMenuClick'");
    target.tvBtn = Utils.castView(view, R.id.tvBtn, "field 'tvBtn'", TextView.class);
    tvBtnView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches onMenuClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick();
      }
    });
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tvIntegral, "field 'tvIntegral'", TextView.class);
    target.ll_Integral = Utils.findRequiredViewAsType(source, R.id.ll_Integral, "field 'll_Integral'", LinearLayout.class);
    target.rlBookPanel = Utils.findRequiredViewAsType(source, R.id.rlBookPanel, "field 'rlBookPanel'", RelativeLayout.class);
    target.iv_BookImage = Utils.findRequiredViewAsType(source, R.id.iv_BookImage, "field 'iv_BookImage'", ShapedImageView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.showPanel = Utils.findRequiredViewAsType(source, R.id.showPanel, "field 'showPanel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check is what rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvTip = null;
    target.ivTip = null;
    target.tvBtn = null;
    target.tvIntegral = null;
    target.ll_Integral = null;
    target.rlBookPanel = null;
    target.iv_BookImage = null;
    target.rvList = null;
    target.showPanel = null;

    tvBtnView.setOnClickListener(null);
    tvBtnView = null;

    this.target = null;
  }
}
