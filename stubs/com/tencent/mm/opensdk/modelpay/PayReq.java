package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat open SDK's pay request (com.tencent.mm.opensdk, served), written from
 * the app's callers: the served SDK's classes fail bytecode verification on the JVM (VerifyError).
 * The fields of a prepaid order; checkArgs tells whether all of them are filled.
 */
public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;

    public boolean checkArgs() {
        String[] args = {appId, partnerId, prepayId, nonceStr, timeStamp, packageValue, sign};
        for (String arg : args) {
            if (arg == null || arg.length() == 0) {
                return false;
            }
        }
        return true;
    }
}
