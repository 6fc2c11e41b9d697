/*
 * Binds ShareGiftDialog's button_Submit and forwards each tap, with the tapped view, to the
 * target's onClick(View) through a debounced listener. unbind nulls the field, removes the
 * listener and drops the target. Calling unbind again throws.
 */
package com.ralnelin.reader.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

/**
 * Binds ShareGiftDialog's submit button and wires its tap.
 */
public class ShareGiftDialog_ViewBinding<T extends ShareGiftDialog> implements Unbinder {
    protected T target;

    private View submitView;

    @UiThread
    public ShareGiftDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // One plain lookup followed by castView gives a single view object for the field, for
        // submitView and for the listener.
        view = Utils.findRequiredView(source, R.id.button_Submit, "field 'button_Submit' and method 'onClick'");
        target.button_Submit = Utils.castView(view, R.id.button_Submit, "field 'button_Submit'", Button.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.button_Submit = null;

        // Removing the listener releases the anonymous class's reference to the target.
        submitView.setOnClickListener(null);
        submitView = null;

        this.target = null;
    }
}
