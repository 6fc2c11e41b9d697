/*
 * Fills SignResultDialog's nine image, text and layout fields from the source view. It then binds
 * rl_main both to the rlMain field and to a debounced tap that calls the target's no-argument
 * onClick. Every lookup is required, so a layout lacking any of these ids fails while the binding
 * is being constructed. unbind nulls the same set of fields, detaches the rl_main listener and
 * clears the target, and the null check makes a second unbind throw.
 */
package com.ralnelin.reader.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

/**
 * Binds SignResultDialog's animated views and wires the tap on rl_main.
 */
public class SignResultDialog_ViewBinding<T extends SignResultDialog> implements Unbinder {
    protected T target;

    /**
     * The rl_main view is kept here because unbind must remove its listener after rlMain has been
     * nulled on the target.
     */
    private View mainView;

    @UiThread
    public SignResultDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup checks both that the id exists and that the view has the given
        // class.
        target.ivSignCircle1 = Utils.findRequiredViewAsType(source, R.id.iv_sign_circle_1, "field 'ivSignCircle1'", ImageView.class);
        target.ivSignCircle2 = Utils.findRequiredViewAsType(source, R.id.iv_sign_circle_2, "field 'ivSignCircle2'", ImageView.class);
        target.ivSignBook = Utils.findRequiredViewAsType(source, R.id.iv_sign_book, "field 'ivSignBook'", ImageView.class);
        target.ivSignLeaf = Utils.findRequiredViewAsType(source, R.id.iv_sign_leaf, "field 'ivSignLeaf'", ImageView.class);
        target.ivSignBookTip = Utils.findRequiredViewAsType(source, R.id.iv_sign_book_tip, "field 'ivSignBookTip'", ImageView.class);
        target.ivSignStar = Utils.findRequiredViewAsType(source, R.id.iv_SignStar, "field 'ivSignStar'", ImageView.class);
        target.ivSignSuccess = Utils.findRequiredViewAsType(source, R.id.iv_sign_success, "field 'ivSignSuccess'", ImageView.class);
        target.tvSignIntegral = Utils.findRequiredViewAsType(source, R.id.tv_sign_integral, "field 'tvSignIntegral'", TextView.class);
        target.rlSignBook = Utils.findRequiredViewAsType(source, R.id.rl_sign_book, "field 'rlSignBook'", RelativeLayout.class);
        // rl_main uses the plain lookup and a separate cast because the same object is needed for
        // the field, for mainView and for the click listener.
        view = Utils.findRequiredView(source, R.id.rl_main, "field 'rlMain' and method 'onClick'");
        target.rlMain = Utils.castView(view, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
        mainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivSignCircle1 = null;
        target.ivSignCircle2 = null;
        target.ivSignBook = null;
        target.ivSignLeaf = null;
        target.ivSignBookTip = null;
        target.ivSignStar = null;
        target.ivSignSuccess = null;
        target.tvSignIntegral = null;
        target.rlSignBook = null;
        target.rlMain = null;

        // Without this step the anonymous listener would keep referring to the target after
        // unbind.
        mainView.setOnClickListener(null);
        mainView = null;

        this.target = null;
    }
}
