/*
 * Builds one of several dialog shapes from the dialog_tip layout inside the constructor. Every
 * public constructor fills its unused arguments with null and passes everything to the single
 * private constructor. Later taps come back through onClick, which splits them between the ad
 * listener and the button listener.
 */
package com.ralnelin.reader.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralnelin.reader.R;

/**
 * Tip dialog. type 1: loading text with a spinner; 3: title, text and cancel/confirm buttons;
 * 4: like 3 with the button words given; 13: like 3 with an ad image above the text.
 * A button tap closes the dialog and passes 1 (left) or 2 (right) to the listener.
 */
public class TipDialog extends Dialog implements View.OnClickListener {

    public interface DialogClickListener {
        void onDialogClick(int which);
    }

    public interface OnAdClickListener {
        void onAdClick();
    }

    private DialogClickListener listener;
    private OnAdClickListener adListener;

    public TipDialog(Context context, int theme, int type, String msg) {
        this(context, theme, type, null, msg, null, null, null, null, null);
    }

    public TipDialog(Context context, int theme, int type, String title, String msg, DialogClickListener listener) {
        this(context, theme, type, title, msg, null, null, listener, null, null);
    }

    public TipDialog(Context context, int theme, int type, String title, String msg, DialogClickListener listener,
                     String adImagePath, OnAdClickListener adListener) {
        this(context, theme, type, title, msg, null, null, listener, adImagePath, adListener);
    }

    public TipDialog(Context context, int theme, int type, String title, String msg, String leftText, String rightText,
                     DialogClickListener listener) {
        this(context, theme, type, title, msg, leftText, rightText, listener, null, null);
    }

    private TipDialog(Context context, int theme, int type, String title, String msg, String leftText, String rightText,
                      DialogClickListener listener, String adImagePath, OnAdClickListener adListener) {
        super(context, theme);
        this.listener = listener;
        this.adListener = adListener;
        setContentView(R.layout.dialog_tip);
        TextView tvTitle = (TextView) findViewById(R.id.tv_TipTitle);
        ((TextView) findViewById(R.id.tv_TipMsg)).setText(msg);
        // Type 1 stops here: the title stays hidden and no buttons are wired, so the
        // DialogClickListener is never called.
        if (type == 1) {
            findViewById(R.id.pb_TipLoading).setVisibility(View.VISIBLE);
            return;
        }
        // Every other type, not only 3, 4 and 13, gets the title and both buttons.
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        Button btnLeft = (Button) findViewById(R.id.btn_TipLeft);
        Button btnRight = (Button) findViewById(R.id.btn_TipRight);
        // Null texts keep the layout's own button words. Only the constructor that takes leftText
        // and rightText can change them, whatever the type.
        if (leftText != null) btnLeft.setText(leftText);
        if (rightText != null) btnRight.setText(rightText);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        findViewById(R.id.ll_TipButtons).setVisibility(View.VISIBLE);
        // The ad appears only for type 13 with a non-empty path, and Glide loads it into the view
        // asynchronously.
        if (type == 13 && !TextUtils.isEmpty(adImagePath)) {
            ImageView ivAd = (ImageView) findViewById(R.id.iv_TipAd);
            Glide.with(context).load(adImagePath).into(ivAd);
            ivAd.setOnClickListener(this);
            ivAd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // An ad tap does not close the dialog.
        if (v.getId() == R.id.iv_TipAd) {
            if (adListener != null) adListener.onAdClick();
            return;
        }
        dismiss();
        // The dialog is dismissed before the listener runs. Any tapped view other than the left
        // button, here the right one, reports 2.
        if (listener != null) listener.onDialogClick(v.getId() == R.id.btn_TipLeft ? 1 : 2);
    }
}
