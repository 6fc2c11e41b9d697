/*
 * Creates the WeChat API object and lets it deliver the launching intent, and any later intent, to
 * onReq or onResp. onResp calls the static pay listener with the reply and the static order only
 * when errCode is 0, and it finishes the page in every case. setOrder and setPayListener must be
 * called before payment starts, because the page reads them only when the reply arrives.
 */
package com.ralnelin.reader.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralnelin.reader.been.wechat.WeChatPayOrder;
import com.ralnelin.reader.listener.WeChatPayListener;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调页：微信支付结束后打开本页，支付成功时把结果和订单交给 setPayListener 设置的监听
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static WeChatPayOrder order;
    private static WeChatPayListener payListener;
    private IWXAPI api;

    public static void setOrder(WeChatPayOrder weChatPayOrder) {
        order = weChatPayOrder;
    }

    public static void setPayListener(WeChatPayListener listener) {
        payListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // handleIntent returns false for an intent it cannot handle, and the page then closes at
        // once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent means a later getIntent returns the newest one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == 0 && payListener != null) {
            payListener.onPayResult(resp, order);
        }
        finish();
    }
}
