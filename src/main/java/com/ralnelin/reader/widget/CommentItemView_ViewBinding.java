/*
 * Binding for CommentItemView that assigns each view field by id from the source view and wires
 * the out_ll click to onMenuClick. unbind clears those fields, removes the click listener and
 * drops the target, so a second unbind throws.
 */
package com.ralnelin.reader.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.ralnelin.reader.R;

public class CommentItemView_ViewBinding<T extends CommentItemView> implements Unbinder {
    protected T target;

    private View outLayout;

    @UiThread
    public CommentItemView_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // names the field in that error.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvLv = Utils.findRequiredViewAsType(source, R.id.tvLv, "field 'tvLv'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tv_CommentLike = Utils.findRequiredViewAsType(source, R.id.tv_CommentLike, "field 'tv_CommentLike'", TextView.class);
        target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tvCommentCount, "field 'tvCommentCount'", TextView.class);

        outLayout = Utils.findRequiredView(source, R.id.out_ll, "method 'onMenuClick'");
        // The debouncing listener drops further taps that arrive in quick succession, so a rapid
        // double tap opens the detail screen once.
        outLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Because target is cleared at the end, this check makes unbind work only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.ivHead = null;
        target.tvName = null;
        target.tvLv = null;
        target.ratingBar = null;
        target.tvContent = null;
        target.tvTime = null;
        target.tv_CommentLike = null;
        target.tvCommentCount = null;

        // Removing the listener drops the anonymous class's reference to target.
        outLayout.setOnClickListener(null);
        outLayout = null;

        this.target = null;
    }
}
