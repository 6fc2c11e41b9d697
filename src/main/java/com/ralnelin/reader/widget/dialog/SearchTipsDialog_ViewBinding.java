/*
 * Finds four required views in the source view and stores them in the target SearchTipsDialog's
 * fields. It also attaches a debounced click listener to rl_collection_book_tips that calls the
 * target's onClick(). unbind reverses all of this: it nulls the fields, detaches the listener and
 * forgets the target. Because target is then null, a second unbind throws IllegalStateException.
 */
package com.ralnelin.reader.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

/**
 * Binds SearchTipsDialog's views and wires the tap on the hint.
 */
public class SearchTipsDialog_ViewBinding<T extends SearchTipsDialog> implements Unbinder {
    protected T target;

    /**
     * Kept apart from the target so unbind can still reach the clicked view to remove its
     * listener.
     */
    private View bookTipsView;

    @UiThread
    public SearchTipsDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A required lookup throws when the id is absent or the view has another type; the quoted
        // text names the field in that error.
        target.rlCollectionEggTips = Utils.findRequiredViewAsType(source, R.id.rl_collection_egg_tips, "field 'rlCollectionEggTips'", RelativeLayout.class);
        // The clickable view is looked up once and then cast, so the same object serves the field,
        // bookTipsView and the listener.
        view = Utils.findRequiredView(source, R.id.rl_collection_book_tips, "field 'rlCollectionBookTips' and method 'onClick'");
        target.rlCollectionBookTips = Utils.castView(view, R.id.rl_collection_book_tips, "field 'rlCollectionBookTips'", RelativeLayout.class);
        bookTipsView = view;
        // The debouncing listener ignores taps that arrive before the current click has been
        // handled, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.llCollectionBookTips = Utils.findRequiredViewAsType(source, R.id.ll_collection_book_tips, "field 'llCollectionBookTips'", LinearLayout.class);
        target.tvCollectionHistoryTips = Utils.findRequiredViewAsType(source, R.id.tv_collection_history_tips, "field 'tvCollectionHistoryTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlCollectionEggTips = null;
        target.rlCollectionBookTips = null;
        target.llCollectionBookTips = null;
        target.tvCollectionHistoryTips = null;

        bookTipsView.setOnClickListener(null);
        bookTipsView = null;

        this.target = null;
    }
}
