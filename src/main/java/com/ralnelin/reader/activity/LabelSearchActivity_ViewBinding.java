/*
 * Binds LabelSearchActivity's views. The constructor fills the three view fields and attaches
 * debounced click listeners from rlRefresh and ivClose to onRefreshClick. It keeps those two views
 * so unbind can detach the listeners. unbind clears the fields and listeners and works only once.
 */
package com.ralnelin.reader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class LabelSearchActivity_ViewBinding<T extends LabelSearchActivity> implements Unbinder {
  protected T target;

  private View view2131624566;

  private View view2131624564;

  @UiThread
  public LabelSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks the id, naming the field or method in the
    // message.
    target.commonToolbar = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonToolbar'");
    target.rvLabel = Utils.findRequiredViewAsType(source, R.id.rvLabel, "field 'rvLabel'", RecyclerView.class);
    target.loadingV = Utils.findRequiredView(source, R.id.v_loading, "field 'loadingV'");
    view = Utils.findRequiredView(source, R.id.rlRefresh, "method 'onRefreshClick'");
    view2131624566 = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a double tap starts only one
    // reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefreshClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onRefreshClick'");
    view2131624564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefreshClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonToolbar = null;
    target.rvLabel = null;
    target.loadingV = null;

    // Removing the listeners drops the views' references to the activity.
    view2131624566.setOnClickListener(null);
    view2131624566 = null;
    view2131624564.setOnClickListener(null);
    view2131624564 = null;

    this.target = null;
  }
}
