/*
 * Butter Knife binding for MessageReplyNoticeActivity. The constructor assigns the four required
 * views from source to the activity's fields, and unbind nulls them and the stored target. Calling
 * unbind a second time throws.
 */
package com.ralnelin.reader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class MessageReplyNoticeActivity_ViewBinding<T extends MessageReplyNoticeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MessageReplyNoticeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The view must exist with the requested type, or findRequiredViewAsType throws during
    // binding.
    target.rvSystemMessage = Utils.findRequiredViewAsType(source, R.id.rvSystemMessage, "field 'rvSystemMessage'", RecyclerView.class);
    target.loadingV = Utils.findRequiredView(source, R.id.v_loading, "field 'loadingV'");
    target.swl_Refresh = Utils.findRequiredViewAsType(source, R.id.swl_Refresh, "field 'swl_Refresh'", SwipeRefreshLayout.class);
    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvSystemMessage = null;
    target.loadingV = null;
    target.swl_Refresh = null;
    target.commonTbLl = null;

    this.target = null;
  }
}
