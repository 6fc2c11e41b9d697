/*
 * Fills BatchOrderDialog's progress panel, tips text and option list fields from a source view,
 * and nulls them again on unbind.
 */
package com.ralnelin.reader.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

/**
 * Binds the three views of BatchOrderDialog by id.
 */
public class BatchOrderDialog_ViewBinding<T extends BatchOrderDialog> implements Unbinder {
    protected T target;

    @UiThread
    public BatchOrderDialog_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing from source or the view has
        // the wrong type, so a layout mismatch fails at bind time.
        target.rl_ProgressPanel = Utils.findRequiredViewAsType(source, R.id.rl_ProgressPanel, "field 'rl_ProgressPanel'", RelativeLayout.class);
        target.tv_Tips = Utils.findRequiredViewAsType(source, R.id.tv_Tips, "field 'tv_Tips'", TextView.class);
        target.rv_BatchOptionList = Utils.findRequiredViewAsType(source, R.id.rv_BatchOptionList, "field 'rv_BatchOptionList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rl_ProgressPanel = null;
        target.tv_Tips = null;
        target.rv_BatchOptionList = null;

        this.target = null;
    }
}
