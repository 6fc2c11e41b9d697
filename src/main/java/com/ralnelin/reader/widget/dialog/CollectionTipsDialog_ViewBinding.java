/*
 * Looks up five CollectionTipsDialog views by id into its fields and attaches tap handlers to two
 * of them. On unbind it clears the fields and detaches those handlers. The two clickable views are
 * kept in their own fields because unbind needs them after the target's fields are nulled.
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
 * Binds CollectionTipsDialog's hint views and wires the taps on the egg hint and the book hint.
 */
public class CollectionTipsDialog_ViewBinding<T extends CollectionTipsDialog> implements Unbinder {
    protected T target;

    private View eggTipsView;
    private View bookTipsView;

    @UiThread
    public CollectionTipsDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The view is found and cast in two steps so the same instance becomes both the field and
        // the tap target. A missing id or a wrong type throws, naming the field and the method.
        view = Utils.findRequiredView(source, R.id.rl_collection_egg_tips, "field 'rlCollectionEggTips' and method 'onClickEggTips'");
        target.rlCollectionEggTips = Utils.castView(view, R.id.rl_collection_egg_tips, "field 'rlCollectionEggTips'", RelativeLayout.class);
        eggTipsView = view;
        // ButterKnife's debouncing listener lets through only one tap of a quick burst, so a
        // double tap calls onClickEggTips once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEggTips();
            }
        });
        // This container is bound only as a field; book-hint taps are wired on
        // ll_collection_book_tips instead.
        target.rlCollectionBookTips = Utils.findRequiredViewAsType(source, R.id.rl_collection_book_tips, "field 'rlCollectionBookTips'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_collection_book_tips, "field 'llCollectionBookTips' and method 'onClickCollectionBookTips'");
        target.llCollectionBookTips = Utils.castView(view, R.id.ll_collection_book_tips, "field 'llCollectionBookTips'", LinearLayout.class);
        bookTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCollectionBookTips();
            }
        });
        target.tvCollectionEggTips = Utils.findRequiredViewAsType(source, R.id.tv_collection_egg_tips, "field 'tvCollectionEggTips'", TextView.class);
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
        target.tvCollectionEggTips = null;
        target.tvCollectionHistoryTips = null;

        // The listeners capture target, so removing them stops these views from keeping the dialog
        // reachable after unbind.
        eggTipsView.setOnClickListener(null);
        eggTipsView = null;
        bookTipsView.setOnClickListener(null);
        bookTipsView = null;

        this.target = null;
    }
}
