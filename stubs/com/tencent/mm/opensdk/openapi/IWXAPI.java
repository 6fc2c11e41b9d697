package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat open SDK's API interface (com.tencent.mm.opensdk, served), written from
 * the app's callers: the served SDK's classes fail bytecode verification on the JVM (VerifyError).
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    /** The installed WeChat's API level; 0 when WeChat is not installed. */
    int getWXAppSupportAPI();

    /** Hands the request to WeChat; false when it could not be sent. */
    boolean sendReq(BaseReq req);

    /** Delivers the WeChat reply carried by the intent to the handler; false when there is none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
