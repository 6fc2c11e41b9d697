/*
 * Assigns the welcome screen's four required views to the target's fields by id. Construction
 * fails if any view is missing or has the wrong type. No listeners are attached, so unbind only
 * nulls the fields and then this.target, which makes a second unbind throw.
 */
package com.ralnelin.reader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WelcomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_WelcomeLogo = Utils.findRequiredViewAsType(source, R.id.iv_WelcomeLogo, "field 'iv_WelcomeLogo'", ImageView.class);
    // The field wLayout is filled from the view with id iv_welcome, cast to ImageView.
    target.wLayout = Utils.findRequiredViewAsType(source, R.id.iv_welcome, "field 'wLayout'", ImageView.class);
    target.tv_welcomeTimer = Utils.findRequiredViewAsType(source, R.id.tv_welcomeTimer, "field 'tv_welcomeTimer'", TextView.class);
    target.lin_WelcomeTime = Utils.findRequiredViewAsType(source, R.id.lin_WelcomeTime, "field 'lin_WelcomeTime'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_WelcomeLogo = null;
    target.wLayout = null;
    target.tv_welcomeTimer = null;
    target.lin_WelcomeTime = null;

    this.target = null;
  }
}
