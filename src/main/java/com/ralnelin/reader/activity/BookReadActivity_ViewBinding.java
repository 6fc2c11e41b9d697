/*
 * Connects BookReadActivity's reading-screen views to fields by id and attaches click handlers.
 * These include the page view, top and bottom menus, comment views, seek bar, tip and loading
 * view. Five controls forward clicks to onMenuClick and four top-bar controls forward to
 * onTopMenuClick, each passing the clicked view. Each view with a listener is also kept in a field
 * of this binding so unbind can remove the listener. unbind first sets the activity's fields to
 * null, then removes the listeners, then sets target to null, and it throws if called again.
 */
package com.ralnelin.reader.activity;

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
import com.ralnelin.reader.readpage.PageView;
import com.ralnelin.reader.widget.LoadingContentView;
import com.ralnelin.reader.widget.NumTipSeekBar;

public class BookReadActivity_ViewBinding<T extends BookReadActivity> implements Unbinder {
    /**
     * The activity whose fields are set; it becomes null at the end of unbind, which is what the
     * check at the top of unbind tests.
     */
    protected T target;
    /**
     * This binding's own references to the clickable views; only activity_tip is also stored on
     * the activity, the rest are kept just for their listeners.
     */
    private View activity_tip;
    private View button_BookChapter;
    private View button_ReadConfig;
    private View button_EyesMode;
    private View tv_MenuCommentLabel;
    private View nav_back;
    private View action_MenuContentError;
    private View action_MenuDownload;
    private View tts;

    @UiThread
    public BookReadActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Looked up without a class check, so the field receives a plain View.
        target.read_rl = Utils.findRequiredView(source, R.id.read_rl, "field 'read_rl'");
        target.mAblTopMenu = Utils.findRequiredViewAsType(source, R.id.read_abl_top_menu, "field 'mAblTopMenu'", RelativeLayout.class);
        target.mPvPage = Utils.findRequiredViewAsType(source, R.id.read_pv_page, "field 'mPvPage'", PageView.class);
        target.loadingContentView = Utils.findRequiredViewAsType(source, R.id.progressbarView1, "field 'loadingContentView'", LoadingContentView.class);
        target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.read_ll_bottom_menu, "field 'mLlBottomMenu'", RelativeLayout.class);
        target.dayOrNightIv = Utils.findRequiredViewAsType(source, R.id.day_or_night_iv, "field 'dayOrNightIv'", ImageView.class);
        target.commentIv = Utils.findRequiredViewAsType(source, R.id.commentIv, "field 'commentIv'", ImageView.class);
        target.commentRel = Utils.findRequiredViewAsType(source, R.id.commentRel, "field 'commentRel'", RelativeLayout.class);
        target.commentCountTv = Utils.findRequiredViewAsType(source, R.id.commentCountTv, "field 'commentCountTv'", TextView.class);
        target.numTipBar = Utils.findRequiredViewAsType(source, R.id.numTipBar, "field 'numTipBar'", NumTipSeekBar.class);
        target.mTvPageTip = Utils.findRequiredViewAsType(source, R.id.read_tv_page_tip, "field 'mTvPageTip'", TextView.class);
        // The description string names both the field and the method, so the error for a missing
        // id points to both uses of this view.
        View viewActivityTip = Utils.findRequiredView(source, R.id.activity_tip, "field 'activity_tip' and method 'onMenuClick'");
        // Same view object as viewActivityTip, checked to be an ImageView before it is stored on
        // the activity.
        target.activity_tip = Utils.castView(viewActivityTip, R.id.activity_tip, "field 'activity_tip'", ImageView.class);
        this.activity_tip = viewActivityTip;
        viewActivityTip.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The clicked view is passed along, so onMenuClick receives whichever of its five
                // views was tapped.
                target.onMenuClick(view);
            }
        });
        // This view has no field on the activity; it is held here only so its listener can be
        // removed in unbind.
        View viewButtonBookChapter = Utils.findRequiredView(source, R.id.button_BookChapter, "method 'onMenuClick'");
        this.button_BookChapter = viewButtonBookChapter;
        viewButtonBookChapter.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMenuClick(view);
            }
        });
        View viewButtonReadConfig = Utils.findRequiredView(source, R.id.button_ReadConfig, "method 'onMenuClick'");
        this.button_ReadConfig = viewButtonReadConfig;
        viewButtonReadConfig.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMenuClick(view);
            }
        });
        View viewButtonEyesMode = Utils.findRequiredView(source, R.id.button_EyesMode, "method 'onMenuClick'");
        this.button_EyesMode = viewButtonEyesMode;
        viewButtonEyesMode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMenuClick(view);
            }
        });
        View viewTvMenuCommentLabel = Utils.findRequiredView(source, R.id.tv_MenuCommentLabel, "method 'onMenuClick'");
        this.tv_MenuCommentLabel = viewTvMenuCommentLabel;
        viewTvMenuCommentLabel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMenuClick(view);
            }
        });
        // From here on, clicks go to onTopMenuClick instead of onMenuClick.
        View viewNavBack = Utils.findRequiredView(source, R.id.nav_back, "method 'onTopMenuClick'");
        this.nav_back = viewNavBack;
        viewNavBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTopMenuClick(view);
            }
        });
        View viewActionMenuContentError = Utils.findRequiredView(source, R.id.action_MenuContentError, "method 'onTopMenuClick'");
        this.action_MenuContentError = viewActionMenuContentError;
        viewActionMenuContentError.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTopMenuClick(view);
            }
        });
        View viewActionMenuDownload = Utils.findRequiredView(source, R.id.action_MenuDownload, "method 'onTopMenuClick'");
        this.action_MenuDownload = viewActionMenuDownload;
        viewActionMenuDownload.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTopMenuClick(view);
            }
        });
        // Found by the action_TTS id but kept in the field named tts.
        View viewTts = Utils.findRequiredView(source, R.id.action_TTS, "method 'onTopMenuClick'");
        this.tts = viewTts;
        viewTts.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTopMenuClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.read_rl = null;
        target.mAblTopMenu = null;
        target.mPvPage = null;
        target.loadingContentView = null;
        target.mLlBottomMenu = null;
        target.dayOrNightIv = null;
        target.commentIv = null;
        target.commentRel = null;
        target.commentCountTv = null;
        target.numTipBar = null;
        target.mTvPageTip = null;
        target.activity_tip = null;

        // Listeners are removed through this binding's own references, so setting
        // target.activity_tip to null above does not affect this step.
        activity_tip.setOnClickListener(null);
        activity_tip = null;
        button_BookChapter.setOnClickListener(null);
        button_BookChapter = null;
        button_ReadConfig.setOnClickListener(null);
        button_ReadConfig = null;
        button_EyesMode.setOnClickListener(null);
        button_EyesMode = null;
        tv_MenuCommentLabel.setOnClickListener(null);
        tv_MenuCommentLabel = null;
        nav_back.setOnClickListener(null);
        nav_back = null;
        action_MenuContentError.setOnClickListener(null);
        action_MenuContentError = null;
        action_MenuDownload.setOnClickListener(null);
        action_MenuDownload = null;
        tts.setOnClickListener(null);
        tts = null;

        // Set to null last so that the check at the top of this method rejects any later call.
        this.target = null;
    }
}
