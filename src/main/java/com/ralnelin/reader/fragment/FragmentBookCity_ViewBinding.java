/*
 * Binds FragmentBookCity's three view fields and its search-bar click handling to a given root
 * view, then releases them. The constructor looks up each required view and fails at once if one
 * is missing. It routes clicks on the three search views to OnSearchMenuClick through debouncing
 * listeners. unbind clears every field and listener and may run only once.
 */
package com.ralnelin.reader.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;
import com.ralnelin.reader.widget.ReaderViewPager;

public class FragmentBookCity_ViewBinding<T extends FragmentBookCity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener from this same view.
   */
  private View llSearchView;

  private View searchTagsView;

  private View ivSearchView;

  @UiThread
  public FragmentBookCity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the ID is absent or the view has the wrong class, so
    // layout changes surface here at bind time.
    target.vp_Content = Utils.findRequiredViewAsType(source, R.id.vp_Content, "field 'vp_Content'", ReaderViewPager.class);
    target.tl_TabLayout = Utils.findRequiredViewAsType(source, R.id.tl_TabLayout, "field 'tl_TabLayout'", TabLayout.class);
    target.searchHint = Utils.findRequiredViewAsType(source, R.id.searchHint, "field 'searchHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llSearch, "method 'OnSearchMenuClick'");
    llSearchView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not open the
    // same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnSearchMenuClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchTags, "method 'OnSearchMenuClick'");
    searchTagsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnSearchMenuClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSearch, "method 'OnSearchMenuClick'");
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnSearchMenuClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target was nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vp_Content = null;
    target.tl_TabLayout = null;
    target.searchHint = null;

    llSearchView.setOnClickListener(null);
    llSearchView = null;
    searchTagsView.setOnClickListener(null);
    searchTagsView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;

    this.target = null;
  }
}
