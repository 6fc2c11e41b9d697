/*
 * Drives a resend-code button through a one-minute countdown. Once the inherited start() runs,
 * each one-second tick disables the button and shows the seconds left. When the countdown
 * finishes, the button is re-enabled with the get-code text.
 */
package com.ralnelin.reader.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import com.ralnelin.reader.R;

/**
 * 验证码时间控件
 */
public class AuthCodeTimer extends CountDownTimer {

    public static final int TOTAL_SECONDS = 60;
    public static final int TICK_MILLIS = 1000;
    private Context context;
    private Button button;

    public AuthCodeTimer(Context context, Button button) {
        super(TOTAL_SECONDS * 1000, TICK_MILLIS);
        this.context = context;
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (this.button != null) {
            this.button.setEnabled(false);
            // Integer division turns, say, 59,998 ms left into 59.
            button.setText(context.getString(R.string.reg_ReGet_AuthCode, millisUntilFinished / 1000));
        }
    }

    @Override
    public void onFinish() {
        if (this.button != null) {
            this.button.setEnabled(true);
            button.setText(R.string.reg_Get_AuthCode);
        }
    }
}
