/*
 * Connects FragmentUser's annotated fields and click handlers to the inflated layout. The
 * constructor finds each view by id inside source and assigns it to the matching fragment field.
 * For clickable rows it also installs a debounced listener that calls the fragment's handler. Each
 * view given a listener is kept in a private field so unbind can detach it. unbind nulls every
 * fragment field, removes the listeners and drops target, and after that the object cannot be used
 * again.
 */
package com.ralnelin.reader.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.ralnelin.reader.R;

/**
 * One instance per bind of FragmentUser; it is the Unbinder the fragment keeps from
 * ButterKnife.bind.
 */
public class FragmentUser_ViewBinding<T extends FragmentUser> implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * These views carry click listeners and are kept only so unbind can remove them.
   */
  private View viewUserInfo;

  private View viewMyAccount;

  private View viewConsume;

  private View viewProStore;

  private View viewWriting;

  private View viewUserGuide;

  private View viewRechargeTip;

  private View viewMonthly;

  /**
   * Must run on the UI thread. Every lookup is required: a view missing from source, or of another
   * class, stops binding with an exception whose message uses the quoted description.
   */
  @UiThread
  public FragmentUser_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views with no click handler are found and cast in one step.
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.userGreetings = Utils.findRequiredViewAsType(source, R.id.user_greetings, "field 'userGreetings'", TextView.class);
    target.userMoreIv = Utils.findRequiredViewAsType(source, R.id.user_more_iv, "field 'userMoreIv'", ImageView.class);
    target.userFace = Utils.findRequiredViewAsType(source, R.id.user_face, "field 'userFace'", ShapedImageView.class);
    target.userLevelTv = Utils.findRequiredViewAsType(source, R.id.user_level_tv, "field 'userLevelTv'", TextView.class);
    target.userFaceRl = Utils.findRequiredViewAsType(source, R.id.user_face_rl, "field 'userFaceRl'", RelativeLayout.class);
    // Clickable rows use findRequiredView and then castView, because the listener needs the plain
    // View and the field needs the typed one.
    view = Utils.findRequiredView(source, R.id.user_info_rl, "field 'userInfoRl' and method 'onClickUserInfo'");
    target.userInfoRl = Utils.castView(view, R.id.user_info_rl, "field 'userInfoRl'", RelativeLayout.class);
    viewUserInfo = view;
    // The debouncing listener drops clicks that come before it re-enables itself, so a fast double
    // tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUserInfo();
      }
    });
    target.userMyAccountForward = Utils.findRequiredViewAsType(source, R.id.user_MyAccount_forward, "field 'userMyAccountForward'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_MyAccount, "field 'rlMyAccount' and method 'onViewClicked'");
    target.rlMyAccount = Utils.castView(view, R.id.rl_MyAccount, "field 'rlMyAccount'", RelativeLayout.class);
    viewMyAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Several rows share onViewClicked, which tells them apart with v.getId().
        target.onViewClicked(v);
      }
    });
    target.userConsumeForward = Utils.findRequiredViewAsType(source, R.id.user_Consume_forward, "field 'userConsumeForward'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_Consume, "field 'rlConsume' and method 'onViewClicked'");
    target.rlConsume = Utils.castView(view, R.id.rl_Consume, "field 'rlConsume'", RelativeLayout.class);
    viewConsume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userIntegralForward = Utils.findRequiredViewAsType(source, R.id.user_integral_forward, "field 'userIntegralForward'", ImageView.class);
    target.userIntegralTv = Utils.findRequiredViewAsType(source, R.id.user_integral_tv, "field 'userIntegralTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_ProStore, "field 'rlProStore' and method 'onViewClicked'");
    target.rlProStore = Utils.castView(view, R.id.rl_ProStore, "field 'rlProStore'", RelativeLayout.class);
    viewProStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_Writing, "field 'rlWriting' and method 'onViewClicked'");
    target.rlWriting = Utils.castView(view, R.id.rl_Writing, "field 'rlWriting'", RelativeLayout.class);
    viewWriting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_UserGuide, "field 'rlUserGuide', method 'onViewClicked', and method 'onClickCard'");
    target.rlUserGuide = Utils.castView(view, R.id.rl_UserGuide, "field 'rlUserGuide'", RelativeLayout.class);
    viewUserGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both handlers run for the guide row in this order: onViewClicked's login check first,
        // then onClickCard.
        target.onViewClicked(v);
        target.onClickCard(v);
      }
    });
    target.userCard_label = Utils.findRequiredViewAsType(source, R.id.userCard_label, "field 'userCard_label'", TextView.class);
    target.userMissionTv = Utils.findRequiredViewAsType(source, R.id.user_mission_tv, "field 'userMissionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_Monthly, "field 'rlMonthly' and method 'onClickMonthly'");
    target.rlMonthly = Utils.castView(view, R.id.rl_Monthly, "field 'rlMonthly'", RelativeLayout.class);
    viewMonthly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMonthly();
      }
    });
    target.userMonthlyTv = Utils.findRequiredViewAsType(source, R.id.user_monthly_tv, "field 'userMonthlyTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.user_toolbar, "field 'toolbar'", Toolbar.class);
    // The recharge tip has no fragment field, only a handler, so just its listener view is kept.
    view = Utils.findRequiredView(source, R.id.tv_Recharge_Tip, "method 'onViewClicked'");
    viewRechargeTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls the fragment's view fields first so it drops its view references, then clears the
   * listeners, since each anonymous listener holds target.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws here, before touching anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userNameTv = null;
    target.userGreetings = null;
    target.userMoreIv = null;
    target.userFace = null;
    target.userLevelTv = null;
    target.userFaceRl = null;
    target.userInfoRl = null;
    target.userMyAccountForward = null;
    target.rlMyAccount = null;
    target.userConsumeForward = null;
    target.rlConsume = null;
    target.userIntegralForward = null;
    target.userIntegralTv = null;
    target.rlProStore = null;
    target.rlWriting = null;
    target.rlUserGuide = null;
    target.userCard_label = null;
    target.userMissionTv = null;
    target.rlMonthly = null;
    target.userMonthlyTv = null;
    target.toolbar = null;

    // Every listener field is non-null at this point because the constructor set each one.
    viewUserInfo.setOnClickListener(null);
    viewUserInfo = null;
    viewMyAccount.setOnClickListener(null);
    viewMyAccount = null;
    viewConsume.setOnClickListener(null);
    viewConsume = null;
    viewProStore.setOnClickListener(null);
    viewProStore = null;
    viewWriting.setOnClickListener(null);
    viewWriting = null;
    viewUserGuide.setOnClickListener(null);
    viewUserGuide = null;
    viewRechargeTip.setOnClickListener(null);
    viewRechargeTip = null;
    viewMonthly.setOnClickListener(null);
    viewMonthly = null;

    // Marks the binding as used up.
    this.target = null;
  }
}
