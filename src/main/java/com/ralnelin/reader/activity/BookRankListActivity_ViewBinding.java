/*
 * Connects BookRankListActivity's seven view fields to views found by id. Clicks on rl_Error go
 * through a debouncing listener to the activity's onClick, which retries. unbind sets the fields
 * to null and removes that listener. It can run only once, because target is set to null at its
 * end.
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

public class BookRankListActivity_ViewBinding<T extends BookRankListActivity> implements Unbinder {
    protected T target;
    /**
     * Kept apart from target.rlError so that unbind can still remove the click listener after it
     * has set the activity's fields to null.
     */
    private View rl_ErrorView;

    @UiThread
    public BookRankListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.swlRefresh = Utils.findRequiredViewAsType(source, R.id.swl_Refresh, "field 'swlRefresh'", SwipeRefreshLayout.class);
        target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_ErrorMsg, "field 'tvErrorMsg'", TextView.class);
        View viewErrorRoot = Utils.findRequiredView(source, R.id.rl_Error, "field 'rlError' and method 'onClick'");
        // castView reuses the view already found and only checks that it is a RelativeLayout, so
        // the field and the click listener share one view.
        target.rlError = Utils.castView(viewErrorRoot, R.id.rl_Error, "field 'rlError'", RelativeLayout.class);
        this.rl_ErrorView = viewErrorRoot;
        // The debouncing listener ignores clicks that follow too closely, so a quick double tap
        // starts one loadPage instead of two.
        viewErrorRoot.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
        target.loadingV = Utils.findRequiredView(source, R.id.v_loading, "field 'loadingV'");
        target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llRoot = null;
        target.rvContent = null;
        target.swlRefresh = null;
        target.tvErrorMsg = null;
        target.rlError = null;
        target.loadingV = null;
        target.commonTbLl = null;

        rl_ErrorView.setOnClickListener(null);
        rl_ErrorView = null;

        this.target = null;
    }
}
