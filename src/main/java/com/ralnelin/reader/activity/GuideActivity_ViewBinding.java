/*
 * Binds GuideActivity's boy image, girl image and login panel. Clicks on all three go to
 * target.onMenuClick with the clicked view. Each view is also kept in its own field so unbind can
 * detach its listener. unbind clears the target's fields, the listeners and the target, and throws
 * if called a second time.
 */
package com.ralnelin.reader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
  protected T target;

  private View ivBoyView;

  private View ivGirlView;

  private View loginPanelView;

  @UiThread
  public GuideActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookup fails when iv_Boy is missing. The same view is then cast to ImageView
    // for the field and used for the click listener.
    view = Utils.findRequiredView(source, R.id.iv_Boy, "field 'iv_Boy' and method 'onMenuClick'");
    target.iv_Boy = Utils.castView(view, R.id.iv_Boy, "field 'iv_Boy'", ImageView.class);
    ivBoyView = view;
    // The debouncing listener forwards the click to onMenuClick, passing the clicked view p0
    // unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_Girl, "field 'iv_Girl' and method 'onMenuClick'");
    target.iv_Girl = Utils.castView(view, R.id.iv_Girl, "field 'iv_Girl'", ImageView.class);
    ivGirlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginPanel, "field 'loginPanel' and method 'onMenuClick'");
    target.loginPanel = Utils.castView(view, R.id.loginPanel, "field 'loginPanel'", LinearLayout.class);
    loginPanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_Boy = null;
    target.iv_Girl = null;
    target.loginPanel = null;

    // Listeners are removed through the stored views, not the target's fields, which were already
    // set to null above.
    ivBoyView.setOnClickListener(null);
    ivBoyView = null;
    ivGirlView.setOnClickListener(null);
    ivGirlView = null;
    loginPanelView.setOnClickListener(null);
    loginPanelView = null;

    this.target = null;
  }
}
