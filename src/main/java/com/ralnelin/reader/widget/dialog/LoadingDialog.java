/*
 * Collects a cancelable flag and a message string, then show builds a TipDialog with the
 * readerDialog style, passing 1 as its third argument. The dialog is kept so that dismiss can
 * close it later.
 */
package com.ralnelin.reader.widget.dialog;

import android.app.Activity;

import com.ralnelin.reader.R;
import com.ralnelin.reader.widget.TipDialog;

/**
 * Loading tip built step by step: new LoadingDialog(activity).cancelable(false).message(res).show().
 */
public class LoadingDialog {
    private final Activity activity;
    private boolean cancelable = true;
    private String message;
    private TipDialog dialog;

    public LoadingDialog(Activity activity) {
        this.activity = activity;
    }

    public LoadingDialog cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public LoadingDialog message(int resId) {
        // The string is resolved at once. If message is never called, show hands the TipDialog a
        // null message.
        this.message = activity.getString(resId);
        return this;
    }

    public LoadingDialog show() {
        dialog = new TipDialog(activity, R.style.readerDialog, 1, message);
        dialog.setCancelable(cancelable);
        dialog.show();
        return this;
    }

    public void dismiss() {
        // Does nothing if show was never called. Each show replaces the kept dialog, so only the
        // latest one is dismissed here.
        if (dialog != null) dialog.dismiss();
    }
}
