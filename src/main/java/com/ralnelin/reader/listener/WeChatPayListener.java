/*
 * Delivers the WeChat SDK response together with the order it paid for.
 */
package com.ralnelin.reader.listener;

import com.ralnelin.reader.been.wechat.WeChatPayOrder;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信支付结果接口
 */
public interface WeChatPayListener {
    void onPayResult(BaseResp resp, WeChatPayOrder weChatPayOrder);
}
