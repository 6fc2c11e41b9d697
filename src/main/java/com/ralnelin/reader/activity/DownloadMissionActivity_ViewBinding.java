/*
 * Binds DownloadMissionActivity's view fields from a layout and wires the error panel's click to
 * target.onClick(); unbind undoes both. Every lookup is required, so the source view must contain
 * each id. unbind may be called only once.
 */
package com.ralnelin.reader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class DownloadMissionActivity_ViewBinding<T extends DownloadMissionActivity> implements Unbinder {
  protected T target;

  private View rlErrorView;

  @UiThread
  public DownloadMissionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    // rl_Error is looked up once and also kept in rlErrorView. This lets unbind remove the
    // listener from the same view after the target's field has been set to null.
    view = Utils.findRequiredView(source, R.id.rl_Error, "field 'rlError' and method 'onClick'");
    target.rlError = Utils.castView(view, R.id.rl_Error, "field 'rlError'", RelativeLayout.class);
    rlErrorView = view;
    // Forwards the click to target.onClick(), which takes no view argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_ErrorMsg, "field 'tvErrorMsg'", TextView.class);
    target.swlRefresh = Utils.findRequiredViewAsType(source, R.id.swl_Refresh, "field 'swlRefresh'", SwipeRefreshLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding is unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llRoot = null;
    target.rlError = null;
    target.tvErrorMsg = null;
    target.swlRefresh = null;
    target.rvContent = null;

    rlErrorView.setOnClickListener(null);
    rlErrorView = null;

    this.target = null;
  }
}
