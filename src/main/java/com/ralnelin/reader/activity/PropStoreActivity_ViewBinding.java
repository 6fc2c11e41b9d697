/*
 * Binds PropStoreActivity's views and click handlers to a layout and later releases them. The
 * constructor looks up each required view in source, stores it in the target's fields and routes
 * clicks on four views to target.onClick. unbind nulls those fields, detaches the listeners and
 * drops the target. The constructor runs once per binding, and unbind may be called only once
 * after it.
 */
package com.ralnelin.reader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class PropStoreActivity_ViewBinding<T extends PropStoreActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Null marks the binding as already released.
   */
  protected T target;

  /**
   * The four clickable views are kept here only so unbind can remove their listeners.
   */
  private View tvIntegralHelpView;

  private View rlMyPropView;

  private View rlExchangePropView;

  private View rlDownloadMissionView;

  @UiThread
  public PropStoreActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is not found under source or the view is not of the
    // given class. The quoted field name is used in that failure's message.
    target.pb_Progress = Utils.findRequiredViewAsType(source, R.id.pb_Progress, "field 'pb_Progress'", SeekBar.class);
    target.tvPropCount = Utils.findRequiredViewAsType(source, R.id.tv_prop_count, "field 'tvPropCount'", TextView.class);
    target.tv_Integral = Utils.findRequiredViewAsType(source, R.id.tv_Integral, "field 'tv_Integral'", TextView.class);
    target.tv_Level = Utils.findRequiredViewAsType(source, R.id.tv_Level, "field 'tv_Level'", TextView.class);
    target.tv_LevelIntegral = Utils.findRequiredViewAsType(source, R.id.tv_LevelIntegral, "field 'tv_LevelIntegral'", TextView.class);
    target.rv_IntegralMission = Utils.findRequiredViewAsType(source, R.id.rv_IntegralMission, "field 'rv_IntegralMission'", RecyclerView.class);
    // commonTbLl is stored as a plain View, with no cast to a subtype.
    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
    view = Utils.findRequiredView(source, R.id.tv_IntegralHelp, "method 'onClick'");
    tvIntegralHelpView = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so a rapid double tap
    // reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_myProp, "method 'onClick'");
    rlMyPropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_exchangeProp, "method 'onClick'");
    rlExchangePropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_downloadMission, "method 'onClick'");
    rlDownloadMissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pb_Progress = null;
    target.tvPropCount = null;
    target.tv_Integral = null;
    target.tv_Level = null;
    target.tv_LevelIntegral = null;
    target.rv_IntegralMission = null;
    target.commonTbLl = null;

    // Listeners are cleared before the references are dropped, so the views stop holding the
    // target through the anonymous listeners.
    tvIntegralHelpView.setOnClickListener(null);
    tvIntegralHelpView = null;
    rlMyPropView.setOnClickListener(null);
    rlMyPropView = null;
    rlExchangePropView.setOnClickListener(null);
    rlExchangePropView = null;
    rlDownloadMissionView.setOnClickListener(null);
    rlDownloadMissionView = null;

    this.target = null;
  }
}
