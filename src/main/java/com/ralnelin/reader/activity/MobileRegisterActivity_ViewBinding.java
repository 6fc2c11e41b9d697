/*
 * Butter Knife binding for MobileRegisterActivity. The constructor looks up the three clickable
 * views, stores them in both the activity and its own fields, and routes their clicks to
 * onMenuClick. It then fills the toolbar view and the edit-text and label arrays. unbind nulls
 * every activity field, removes the three click listeners and clears target; a second call throws.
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

public class MobileRegisterActivity_ViewBinding<T extends MobileRegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View getAuthCodeView;

  private View registerView;

  private View useAccountRegisterView;

  @UiThread
  public MobileRegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The error message names both the field and the method, because this single lookup serves
    // both of them.
    view = Utils.findRequiredView(source, R.id.bt_GetAuthCode, "field 'bt_GetAuthCode' and method 'onMenuClick'");
    target.bt_GetAuthCode = Utils.castView(view, R.id.bt_GetAuthCode, "field 'bt_GetAuthCode'", Button.class);
    getAuthCodeView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the first one has been
    // processed, so a double tap sends only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_usr_register, "field 'bt_usr_register' and method 'onMenuClick'");
    target.bt_usr_register = Utils.castView(view, R.id.bt_usr_register, "field 'bt_usr_register'", Button.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_UseAccountRegister, "field 'textView_UseAccountRegister' and method 'onMenuClick'");
    target.textView_UseAccountRegister = Utils.castView(view, R.id.tv_UseAccountRegister, "field 'textView_UseAccountRegister'", TextView.class);
    useAccountRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    target.commonToolbar = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonToolbar'");
    // The order here fixes the indices onMenuClick uses: 0 mobile, 1 auth code, 2 nickname, 3
    // password.
    target.edViews = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.ed_Mobile, "field 'edViews'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.ed_AuthCode, "field 'edViews'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.ed_nickname, "field 'edViews'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'edViews'", EditText.class));
    // Labels in the same order as edViews.
    target.tvViews = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.register_tvMobile, "field 'tvViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.register_tvAutoCode, "field 'tvViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.register_tvAccountName, "field 'tvViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.register_tvPwd, "field 'tvViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bt_GetAuthCode = null;
    target.bt_usr_register = null;
    target.textView_UseAccountRegister = null;
    target.commonToolbar = null;
    target.edViews = null;
    target.tvViews = null;

    // Removing the listeners stops the views from calling onMenuClick on an activity whose fields
    // are already null.
    getAuthCodeView.setOnClickListener(null);
    getAuthCodeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    useAccountRegisterView.setOnClickListener(null);
    useAccountRegisterView = null;

    // Cleared last; a later unbind call fails the null check at the top.
    this.target = null;
  }
}
