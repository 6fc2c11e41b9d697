/*
 * ButterKnife view binding for ExchangePropActivity: the constructor looks up the toolbar, grid
 * and loading views in source and assigns them to the activity's package-visible fields, and
 * unbind nulls them again.
 */
package com.ralnelin.reader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class ExchangePropActivity_ViewBinding<T extends ExchangePropActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ExchangePropActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent, naming the field in the message.
    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
    target.rvExchangeProp = Utils.findRequiredViewAsType(source, R.id.rv_ExchangeProp, "field 'rvExchangeProp'", RecyclerView.class);
    target.v_loading = Utils.findRequiredView(source, R.id.v_loading, "field 'v_loading'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTbLl = null;
    target.rvExchangeProp = null;
    target.v_loading = null;

    this.target = null;
  }
}
