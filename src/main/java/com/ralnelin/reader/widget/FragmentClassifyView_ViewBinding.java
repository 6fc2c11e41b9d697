/*
 * Generated ButterKnife binding for FragmentClassifyView: it looks up the required views in the
 * source view, assigns them to the target's fields and routes btnMore clicks to OnMoreClick.
 * unbind reverses this and may run only once.
 */
package com.ralnelin.reader.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class FragmentClassifyView_ViewBinding<T extends FragmentClassifyView> implements Unbinder {
  protected T target;

  private View btnMoreView;

  @UiThread
  public FragmentClassifyView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rvClassification = Utils.findRequiredViewAsType(source, R.id.rvClassification, "field 'rvClassification'", RecyclerView.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnMore, "method 'OnMoreClick'");
    btnMoreView = view;
    // A debouncing listener drops rapid repeat clicks, so one tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnMoreClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvClassification = null;
    target.ivTitle = null;

    // Removing the listener drops the anonymous class's reference to the target.
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;

    this.target = null;
  }
}
