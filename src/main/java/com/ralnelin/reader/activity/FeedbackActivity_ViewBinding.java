/*
 * ButterKnife view binding for FeedbackActivity: the constructor assigns six views to the
 * activity's fields and routes taps on tv_send to onClickSend through a debouncing listener.
 * unbind nulls the fields, detaches that listener and throws if called twice.
 */
package com.ralnelin.reader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View sendClickListenerView;

  @UiThread
  public FeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.edInput = Utils.findRequiredViewAsType(source, R.id.ed_input, "field 'edInput'", EditText.class);
    View view;
    // One lookup serves both the tvSend field and its click handler; castView checks that the view
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClickSend'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    sendClickListenerView = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so
    // isFastClick in onClickSend only sees clicks that get through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSend();
      }
    });
    target.ll_DevPanel = Utils.findRequiredView(source, R.id.ll_DevPanel, "field 'll_DevPanel'");
    target.tv_Info = Utils.findRequiredViewAsType(source, R.id.tv_Info, "field 'tv_Info'", TextView.class);
    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvContent = null;
    target.edInput = null;
    target.tvSend = null;
    target.ll_DevPanel = null;
    target.tv_Info = null;
    target.commonTbLl = null;

    // Clearing the listener drops the listener's reference to the target activity.
    sendClickListenerView.setOnClickListener(null);
    sendClickListenerView = null;

    this.target = null;
  }
}
