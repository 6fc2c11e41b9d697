/*
 * Binds FilterView in ButterKnife's generated form. The constructor looks up each required view in
 * source, assigns it to the target's package-visible fields, and sets debouncing click listeners
 * that forward to onMenuClick or OnShowOrHideClick. unbind undoes this: it clears the fields,
 * removes the listeners and drops the target, so a second call throws. The views that carry click
 * listeners are kept in their own fields so unbind can still reach them after the target's fields
 * are cleared.
 */
package com.ralnelin.reader.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

import me.kaede.tagview.TagView;

public class FilterView_ViewBinding<T extends FilterView> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listeners; rlClickView, rlNumView and rlLatestView
   * are the same objects as the target's header fields.
   */
  private View rlClickView;
  private View rlNumView;
  private View rlLatestView;
  private View selectPanelView;

  @UiThread
  public FilterView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method in this message when
    // the id is missing from source, and castView does the same when the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.rlClick, "field 'rlClick' and method 'onMenuClick'");
    target.rlClick = Utils.castView(view, R.id.rlClick, "field 'rlClick'", RelativeLayout.class);
    rlClickView = view;
    // The debouncing listener drops further clicks that arrive before the current one has finished
    // being handled, so a quick double tap triggers onMenuClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlNum, "field 'rlNum' and method 'onMenuClick'");
    target.rlNum = Utils.castView(view, R.id.rlNum, "field 'rlNum'", RelativeLayout.class);
    rlNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlLatest, "field 'rlLatest' and method 'onMenuClick'");
    target.rlLatest = Utils.castView(view, R.id.rlLatest, "field 'rlLatest'", RelativeLayout.class);
    rlLatestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    // Views with no click handler are looked up and cast in one step.
    target.tvClick = Utils.findRequiredViewAsType(source, R.id.tvClick, "field 'tvClick'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvLatest = Utils.findRequiredViewAsType(source, R.id.tvLatest, "field 'tvLatest'", TextView.class);
    target.lineClick = Utils.findRequiredView(source, R.id.lineClick, "field 'lineClick'");
    target.lineNum = Utils.findRequiredView(source, R.id.lineNum, "field 'lineNum'");
    target.lineLatest = Utils.findRequiredView(source, R.id.lineLatest, "field 'lineLatest'");
    target.ivOpenOrHide = Utils.findRequiredViewAsType(source, R.id.ivOpenOrHide, "field 'ivOpenOrHide'", ImageView.class);
    target.subSelectPanel = Utils.findRequiredViewAsType(source, R.id.subSelectPanel, "field 'subSelectPanel'", LinearLayout.class);
    target.tagState = Utils.findRequiredViewAsType(source, R.id.tagState, "field 'tagState'", TagView.class);
    target.tagNum = Utils.findRequiredViewAsType(source, R.id.tagNum, "field 'tagNum'", TagView.class);
    target.tagCategory = Utils.findRequiredViewAsType(source, R.id.tagCategory, "field 'tagCategory'", TagView.class);
    // selectPanel has a click handler but no field on FilterView, so it is stored only here.
    view = Utils.findRequiredView(source, R.id.selectPanel, "method 'OnShowOrHideClick'");
    selectPanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnShowOrHideClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy is taken before the fields are cleared, and a null target means unbind
    // already ran.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlClick = null;
    target.rlNum = null;
    target.rlLatest = null;
    target.tvClick = null;
    target.tvNum = null;
    target.tvLatest = null;
    target.lineClick = null;
    target.lineNum = null;
    target.lineLatest = null;
    target.ivOpenOrHide = null;
    target.subSelectPanel = null;
    target.tagState = null;
    target.tagNum = null;
    target.tagCategory = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the target.
    rlClickView.setOnClickListener(null);
    rlClickView = null;
    rlNumView.setOnClickListener(null);
    rlNumView = null;
    rlLatestView.setOnClickListener(null);
    rlLatestView = null;
    selectPanelView.setOnClickListener(null);
    selectPanelView = null;

    // Clearing the target last is what makes a second unbind call throw.
    this.target = null;
  }
}
