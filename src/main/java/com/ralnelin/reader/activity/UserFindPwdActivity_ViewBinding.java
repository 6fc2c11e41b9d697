/*
 * Binds the password-recovery screen's views into a UserFindPwdActivity and routes clicks on its
 * two buttons to onMenuClick. The constructor finds each required view in source, casts it and
 * stores it in the target's fields. It also keeps the two clickable views so that unbind can
 * detach their listeners, and unbind then nulls every field the constructor set. unbind may run
 * only once; a second call finds target null and throws.
 */
package com.ralnelin.reader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class UserFindPwdActivity_ViewBinding<T extends UserFindPwdActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the target's bt_GetAuthCode field
   * is nulled separately.
   */
  private View viewGetAuthCode;

  private View viewUsrRegister;

  @UiThread
  public UserFindPwdActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_GetAuthCode, "field 'bt_GetAuthCode' and method 'onMenuClick'");
    target.bt_GetAuthCode = Utils.castView(view, R.id.bt_GetAuthCode, "field 'bt_GetAuthCode'", Button.class);
    viewGetAuthCode = view;
    // DebouncingOnClickListener drops clicks that come too close together, so a burst of taps
    // reaches onMenuClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_usr_register, "field 'bt_usr_register' and method 'onMenuClick'");
    target.bt_usr_register = Utils.castView(view, R.id.bt_usr_register, "field 'bt_usr_register'", Button.class);
    viewUsrRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    target.commonToolbar = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonToolbar'");
    // The array order fixes each input's index in edViews: 0 mobile, 1 auth code, 2 password, 3
    // confirm password. Any code that indexes edViews relies on this order.
    target.edViews = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.ed_Mobile, "field 'edViews'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.ed_AuthCode, "field 'edViews'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'edViews'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.affirm_password, "field 'edViews'", EditText.class));
    // tvViews uses the same four-slot order as edViews, so index i labels the same input in both
    // arrays.
    target.tvViews = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.tvMobile, "field 'tvViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tvAuthCode, "field 'tvViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tvPwd, "field 'tvViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tvNewPwd, "field 'tvViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Detects a repeated unbind, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bt_GetAuthCode = null;
    target.bt_usr_register = null;
    target.commonToolbar = null;
    target.edViews = null;
    target.tvViews = null;

    // Clearing the listeners means the views no longer hold the anonymous listeners, which
    // reference the target activity.
    viewGetAuthCode.setOnClickListener(null);
    viewGetAuthCode = null;
    viewUsrRegister.setOnClickListener(null);
    viewUsrRegister = null;

    this.target = null;
  }
}
