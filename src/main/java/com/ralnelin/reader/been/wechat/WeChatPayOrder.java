/*
 * WeChat prepay order received from the server and turned into a PayReq for the WeChat SDK.
 */
package com.ralnelin.reader.been.wechat;

import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * 微信预支付订单
 */
public class WeChatPayOrder {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;
    private String packageValue;
    private String outOrderId;

    /**
     * Call this before createPayReq, because the request copies whatever packageValue is held at
     * that moment; if it was never set, the request carries null.
     */
    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getOutOrderId() {
        return outOrderId;
    }

    /**
     * Builds a fresh PayReq on every call by copying the signed fields. outOrderId is not copied
     * and stays only on this object.
     */
    public PayReq createPayReq() {
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.packageValue = packageValue;
        req.sign = sign;
        return req;
    }
}
