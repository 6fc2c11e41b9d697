/*
 * Wires the three text rows of a FragmentBookShelf.MenuPopupWindow to its fields and its click
 * handler, and undoes that later. The constructor finds each row by id inside the source view with
 * Utils.findRequiredView, casts it to TextView for the target's field, and keeps the row for
 * unbinding. Clicks on each row go through a DebouncingOnClickListener to the target's
 * onViewClicked. unbind clears the fields and the listeners, and it can succeed only once.
 */
package com.ralnelin.reader.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class FragmentBookShelf$MenuPopupWindow_ViewBinding<T extends FragmentBookShelf.MenuPopupWindow> implements Unbinder {
    /**
     * unbind sets this to null, and that is how a second unbind call is detected and rejected.
     */
    protected T target;

    /**
     * The row views are kept apart from the typed target fields so that unbind can still detach
     * their listeners after the fields are nulled.
     */
    private View packageView;
    private View historyView;
    private View editView;

    @UiThread
    public FragmentBookShelf$MenuPopupWindow_ViewBinding(final T target, View source) {
        this.target = target;


        View view = Utils.findRequiredView(source, R.id.menu_package_tv, "field 'menuPackageTv' and method 'onViewClicked'");
        target.menuPackageTv = Utils.castView(view, R.id.menu_package_tv, "field 'menuPackageTv'", TextView.class);
        packageView = view;
        // All three rows call the same target method, and the target tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_history_tv, "field 'menuHistoryTv' and method 'onViewClicked'");
        target.menuHistoryTv = Utils.castView(view, R.id.menu_history_tv, "field 'menuHistoryTv'", TextView.class);
        historyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_edit_tv, "field 'menuEditTv' and method 'onViewClicked'");
        target.menuEditTv = Utils.castView(view, R.id.menu_edit_tv, "field 'menuEditTv'", TextView.class);
        editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.menuPackageTv = null;
        target.menuHistoryTv = null;
        target.menuEditTv = null;

        packageView.setOnClickListener(null);
        packageView = null;
        historyView.setOnClickListener(null);
        historyView = null;
        editView.setOnClickListener(null);
        editView = null;

        this.target = null;
    }
}
