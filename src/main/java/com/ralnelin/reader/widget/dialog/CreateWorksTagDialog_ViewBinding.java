/*
 * Looks up the grid by id into mGvWorksTag, routes its item taps to the dialog, and removes both
 * links on unbind. worksTagView keeps the grid so unbind can still reach it after the field is
 * nulled.
 */
package com.ralnelin.reader.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

/**
 * Binds CreateWorksTagDialog's tag grid and wires its item taps.
 */
public class CreateWorksTagDialog_ViewBinding<T extends CreateWorksTagDialog> implements Unbinder {
    protected T target;

    private View worksTagView;

    @UiThread
    public CreateWorksTagDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.gv_WorksTag, "field 'mGvWorksTag' and method 'onTagItemClick'");
        target.mGvWorksTag = Utils.castView(view, R.id.gv_WorksTag, "field 'mGvWorksTag'", GridView.class);
        worksTagView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the tapped position reaches the dialog; the clicked view and the row id are
                // dropped.
                target.onTagItemClick(p2);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mGvWorksTag = null;

        ((AdapterView<?>) worksTagView).setOnItemClickListener(null);
        worksTagView = null;

        this.target = null;
    }
}
