/*
 * Binds IndexActivity's view pager and tab layout from the source view, with no click handling.
 * unbind sets both fields and the target reference to null and throws if called again.
 */
package com.ralnelin.reader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;
import com.ralnelin.reader.widget.ReaderViewPager;

public class IndexActivity_ViewBinding<T extends IndexActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IndexActivity_ViewBinding(T target, View source) {
    this.target = target;

    // vp_index must be a ReaderViewPager and tl_TabLayout a TabLayout, or the required lookup
    // fails.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_index, "field 'viewPager'", ReaderViewPager.class);
    target.tl_TabLayout = Utils.findRequiredViewAsType(source, R.id.tl_TabLayout, "field 'tl_TabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.tl_TabLayout = null;

    this.target = null;
  }
}
