/*
 * Binds CommunitySquareActivity's fields to the views in its layout and sends clicks on the
 * floating reply button and the publish button to onReplyClick. The constructor looks up each
 * required id in source, casts it where a widget type is declared and stores it on the target. The
 * four emoji tab buttons are collected into one array in a fixed order. The two clickable views
 * are also kept here so that unbind can remove their listeners; unbind nulls every bound field and
 * the target and throws if called again.
 */
package com.ralnelin.reader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.ralnelin.reader.R;

public class CommunitySquareActivity_ViewBinding<T extends CommunitySquareActivity> implements Unbinder {
  protected T target;

  /**
   * Held so that unbind can detach this view's listener after the activity's own field is nulled.
   */
  private View fbReplyView;

  private View llPublishView;

  @UiThread
  public CommunitySquareActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.loadingV = Utils.findRequiredView(source, R.id.v_loading, "field 'loadingV'");
    target.commonToolbar = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonToolbar'");
    target.rvCommunity = Utils.findRequiredViewAsType(source, R.id.rv_community, "field 'rvCommunity'", RecyclerView.class);
    target.swl_Refresh = Utils.findRequiredViewAsType(source, R.id.swl_Refresh, "field 'swl_Refresh'", SwipeRefreshLayout.class);
    // This lookup serves both the fb_reply field and the click binding, so one view gets both.
    view = Utils.findRequiredView(source, R.id.fb_reply, "field 'fb_reply' and method 'onReplyClick'");
    target.fb_reply = Utils.castView(view, R.id.fb_reply, "field 'fb_reply'", FloatingActionButton.class);
    fbReplyView = view;
    // Rapid repeated taps are filtered, so a quick double tap on publish does not start two reply
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReplyClick(v);
      }
    });
    target.rl_InputPanel = Utils.findRequiredViewAsType(source, R.id.rl_InputPanel, "field 'rl_InputPanel'", RelativeLayout.class);
    target.vp_Panel = Utils.findRequiredViewAsType(source, R.id.vp_Panel, "field 'vp_Panel'", ViewPager.class);
    target.ed_PublishContent = Utils.findRequiredViewAsType(source, R.id.ed_PublishContent, "field 'ed_PublishContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_Publish, "field 'll_Publish' and method 'onReplyClick'");
    target.ll_Publish = Utils.castView(view, R.id.ll_Publish, "field 'll_Publish'", LinearLayout.class);
    llPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReplyClick(v);
      }
    });
    // The array keeps this id order, which is the order in which the emoji panel setup receives
    // the buttons.
    target.bottomBtns = Utils.arrayOf(
        Utils.findRequiredView(source, R.id.tvDefaultFace, "field 'bottomBtns'"), 
        Utils.findRequiredView(source, R.id.tvYoMonkeyFace, "field 'bottomBtns'"), 
        Utils.findRequiredView(source, R.id.tvTuZkiFace, "field 'bottomBtns'"), 
        Utils.findRequiredView(source, R.id.tvRunAwayFace, "field 'bottomBtns'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end of unbind, so this check makes a second unbind fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadingV = null;
    target.commonToolbar = null;
    target.rvCommunity = null;
    target.swl_Refresh = null;
    target.fb_reply = null;
    target.rl_InputPanel = null;
    target.vp_Panel = null;
    target.ed_PublishContent = null;
    target.ll_Publish = null;
    // After this, the activity's bound view fields are null, which is why isInputVisible checks
    // for null first.
    target.bottomBtns = null;

    // The listeners are cleared before the stored views are released, so these views no longer
    // hold the anonymous listeners that point at the activity.
    fbReplyView.setOnClickListener(null);
    fbReplyView = null;
    llPublishView.setOnClickListener(null);
    llPublishView = null;

    this.target = null;
  }
}
