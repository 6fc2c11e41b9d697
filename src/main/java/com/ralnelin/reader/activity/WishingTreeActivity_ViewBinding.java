/*
 * Binds WishingTreeActivity's toolbar container, start button and input field from source. Clicks
 * on the start button go to onMenuClick through a debouncing listener. unbind nulls the fields and
 * detaches that listener, and a repeated call throws IllegalStateException.
 */
package com.ralnelin.reader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class WishingTreeActivity_ViewBinding<T extends WishingTreeActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the start button's click listener.
   */
  private View viewStartWish;

  @UiThread
  public WishingTreeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
    View view;
    view = Utils.findRequiredView(source, R.id.ivStartWish, "field 'ivStartWish' and method 'onMenuClick'");
    target.ivStartWish = Utils.castView(view, R.id.ivStartWish, "field 'ivStartWish'", ImageView.class);
    viewStartWish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Rapid repeated taps are merged by the debouncing listener, so onMenuClick runs once for
        // a burst.
        target.onMenuClick(v);
      }
    });
    target.edWork = Utils.findRequiredViewAsType(source, R.id.edWork, "field 'edWork'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTbLl = null;
    target.ivStartWish = null;
    target.edWork = null;

    // Removing the listener drops its reference to the target activity.
    viewStartWish.setOnClickListener(null);
    viewStartWish = null;

    this.target = null;
  }
}
