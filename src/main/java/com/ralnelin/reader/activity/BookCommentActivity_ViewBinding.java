/*
 * Connects BookCommentActivity's view fields and its two floating comment buttons to a layout, and
 * later disconnects them. The constructor looks up each required view by id and casts it where the
 * field has a view type, failing with the field name in the message if a view is missing. Clicks
 * on either button are sent to onMenuClick. The two button views are also kept here so that unbind
 * can remove their listeners; unbind then clears every field and can succeed only once.
 */
package com.ralnelin.reader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.ralnelin.reader.R;

/**
 * 书评列表
 */
public class BookCommentActivity_ViewBinding<T extends BookCommentActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener set on this view.
   */
  private View viewShortComment;

  private View viewLongComment;

  @UiThread
  public BookCommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when its id is absent from source, so the layout must contain every
    // id bound here.
    target.swlRefresh = Utils.findRequiredViewAsType(source, R.id.swl_Refresh, "field 'swlRefresh'", SwipeRefreshLayout.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
    target.vLoading = Utils.findRequiredView(source, R.id.vLoading, "field 'vLoading'");
    target.commonToolbar = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonToolbar'");
    target.menu_comment = Utils.findRequiredViewAsType(source, R.id.menu_comment, "field 'menu_comment'", FloatingActionMenu.class);
    view = Utils.findRequiredView(source, R.id.short_comment, "field 'short_comment' and method 'onMenuClick'");
    target.short_comment = Utils.castView(view, R.id.short_comment, "field 'short_comment'", FloatingActionButton.class);
    viewShortComment = view;
    // Both buttons share onMenuClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.long_comment, "field 'long_comment' and method 'onMenuClick'");
    target.long_comment = Utils.castView(view, R.id.long_comment, "field 'long_comment'", FloatingActionButton.class);
    viewLongComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swlRefresh = null;
    target.rvComment = null;
    target.vLoading = null;
    target.commonToolbar = null;
    target.menu_comment = null;
    target.short_comment = null;
    target.long_comment = null;

    // The listeners are removed so the views no longer hold a path back to the activity.
    viewShortComment.setOnClickListener(null);
    viewShortComment = null;
    viewLongComment.setOnClickListener(null);
    viewLongComment = null;

    this.target = null;
  }
}
