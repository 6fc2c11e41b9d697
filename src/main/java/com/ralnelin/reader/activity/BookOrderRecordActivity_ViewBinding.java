/*
 * Connects BookOrderRecordActivity's four view fields to views found by id in the source view, and
 * sets them back to null on unbind. Each lookup throws an exception naming the field if the id is
 * missing. The typed lookups also throw if the view is not of the expected class.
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

public class BookOrderRecordActivity_ViewBinding<T extends BookOrderRecordActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BookOrderRecordActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.swlRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swlRefresh'", SwipeRefreshLayout.class);
        target.rv_OrderRecord = Utils.findRequiredViewAsType(source, R.id.recyclerView_Content, "field 'rv_OrderRecord'", RecyclerView.class);
        target.loadingV = Utils.findRequiredView(source, R.id.v_loading, "field 'loadingV'");
        target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one ends by setting target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.swlRefresh = null;
        target.rv_OrderRecord = null;
        target.loadingV = null;
        target.commonTbLl = null;

        this.target = null;
    }
}
