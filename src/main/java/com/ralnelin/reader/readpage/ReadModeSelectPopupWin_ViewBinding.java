/*
 * Binds three required views from a popup's layout into fields of the target popup and sends a
 * click on any of them to the target's onMenuClick. The constructor looks up each view by id in
 * the source view, casts it to RelativeLayout, keeps a private reference to it and attaches a
 * debouncing click listener. unbind clears the target's fields, detaches the listeners and drops
 * every reference, so it may run only once after construction.
 */
package com.ralnelin.reader.readpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class ReadModeSelectPopupWin_ViewBinding<T extends ReadModeSelectPopupWin> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach this view's listener after the target's field has already been
   * set to null.
   */
  private View readModeScrollView;

  private View readModeLeftRightView;

  private View readModeFangzhenView;

  @UiThread
  public ReadModeSelectPopupWin_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the source view, so a layout without any
    // one of the three views cannot be bound.
    view = Utils.findRequiredView(source, R.id.read_mode_scroll, "field 'read_mode_scroll' and method 'onMenuClick'");
    target.read_mode_scroll = Utils.castView(view, R.id.read_mode_scroll, "field 'read_mode_scroll'", RelativeLayout.class);
    readModeScrollView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap leads to a single onMenuClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three views share onMenuClick, which receives the clicked view so it can tell them
        // apart.
        target.onMenuClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_mode_left_right, "field 'read_mode_left_right' and method 'onMenuClick'");
    target.read_mode_left_right = Utils.castView(view, R.id.read_mode_left_right, "field 'read_mode_left_right'", RelativeLayout.class);
    readModeLeftRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenuClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_mode_fangzhen, "field 'read_mode_fangzhen' and method 'onMenuClick'");
    target.read_mode_fangzhen = Utils.castView(view, R.id.read_mode_fangzhen, "field 'read_mode_fangzhen'", RelativeLayout.class);
    readModeFangzhenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenuClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails here before it can touch
    // the views it nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.read_mode_scroll = null;
    target.read_mode_left_right = null;
    target.read_mode_fangzhen = null;

    readModeScrollView.setOnClickListener(null);
    readModeScrollView = null;
    readModeLeftRightView.setOnClickListener(null);
    readModeLeftRightView = null;
    readModeFangzhenView.setOnClickListener(null);
    readModeFangzhenView = null;

    // Cleared last because this null is the marker the guard above checks.
    this.target = null;
  }
}
