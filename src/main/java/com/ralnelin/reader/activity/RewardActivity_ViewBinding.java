/*
 * Looks up the reward panel's seven required views in source, casts them and stores them in the
 * target's fields. The background, panel and submit containers route clicks to target.onMenuClick,
 * and the gift grid routes item clicks to target.onListItemClick. The four clickable views are
 * also kept in private fields, so unbind can still detach their listeners after the target's
 * fields are nulled.
 */
package com.ralnelin.reader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;
import com.ralnelin.reader.widget.DollGridView;

/**
 * Binds the reward panel's views into the target and wires its panel clicks and gift grid item
 * clicks. unbind undoes this and may run only once.
 */
public class RewardActivity_ViewBinding<T extends RewardActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null value is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept apart from target.ll_rewardBg so its listener can still be removed once unbind has nulled
   * that field.
   */
  private View llRewardBgView;

  private View llRewardView;

  private View gvRewardView;

  private View llSubmitRewardView;

  @UiThread
  public RewardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is absent, so a layout missing
    // any of these views fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.ll_rewardBg, "field 'll_rewardBg' and method 'onMenuClick'");
    target.ll_rewardBg = Utils.castView(view, R.id.ll_rewardBg, "field 'll_rewardBg'", LinearLayout.class);
    llRewardBgView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding one to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Reward, "field 'll_Reward' and method 'onMenuClick'");
    target.ll_Reward = Utils.castView(view, R.id.ll_Reward, "field 'll_Reward'", LinearLayout.class);
    llRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    // The grid is wired through AdapterView's item-click listener, so the cast requires
    // DollGridView to be an AdapterView. All four callback arguments pass straight to
    // onListItemClick.
    view = Utils.findRequiredView(source, R.id.gv_reward, "field 'gv_reward' and method 'onListItemClick'");
    target.gv_reward = Utils.castView(view, R.id.gv_reward, "field 'gv_reward'", DollGridView.class);
    gvRewardView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onListItemClick(p0, p1, p2, p3);
      }
    });
    // These three views get no listeners, so no private reference to them is kept.
    target.ed_RewardText = Utils.findRequiredViewAsType(source, R.id.ed_RewardText, "field 'ed_RewardText'", EditText.class);
    target.tv_BalanceNumber = Utils.findRequiredViewAsType(source, R.id.tv_BalanceNumber, "field 'tv_BalanceNumber'", TextView.class);
    target.tv_RewardInfo = Utils.findRequiredViewAsType(source, R.id.tv_RewardInfo, "field 'tv_RewardInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Ll_SubmitReward, "field 'Ll_SubmitReward' and method 'onMenuClick'");
    target.Ll_SubmitReward = Utils.castView(view, R.id.Ll_SubmitReward, "field 'Ll_SubmitReward'", LinearLayout.class);
    llSubmitRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_rewardBg = null;
    target.ll_Reward = null;
    target.gv_reward = null;
    target.ed_RewardText = null;
    target.tv_BalanceNumber = null;
    target.tv_RewardInfo = null;
    target.Ll_SubmitReward = null;

    // The anonymous listeners capture target, so clearing them stops these views from keeping the
    // activity reachable.
    llRewardBgView.setOnClickListener(null);
    llRewardBgView = null;
    llRewardView.setOnClickListener(null);
    llRewardView = null;
    ((AdapterView<?>) gvRewardView).setOnItemClickListener(null);
    gvRewardView = null;
    llSubmitRewardView.setOnClickListener(null);
    llSubmitRewardView = null;

    this.target = null;
  }
}
