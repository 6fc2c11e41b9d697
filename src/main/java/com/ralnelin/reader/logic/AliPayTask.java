/*
 * Runs an Alipay payment off the main thread and posts the SDK's result string to a Handler under
 * R.id.w_AliPay. The caller must supply the prepared order string.
 */
package com.ralnelin.reader.logic;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;
import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.R;
import com.ralnelin.reader.util.Logger;

public class AliPayTask extends PlutoTask<Void, Void, String> {
    private Handler handler;
    private String payInfo;
    private Activity activity;

    public AliPayTask(Handler handler, Activity activity, String payInfo) {
        this.handler = handler;
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    protected String doInBackground(Void... voids) {
        Logger.log("payInfo:%s", payInfo);
        PayTask alipay = new PayTask(activity);
        // pay blocks until the payment flow returns, which is why it runs in doInBackground.
        return alipay.pay(payInfo, true);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Logger.log("result:%s", result);
        // The raw result string is the message object; it is not parsed here.
        handler.obtainMessage(R.id.w_AliPay, result).sendToTarget();
    }
}
