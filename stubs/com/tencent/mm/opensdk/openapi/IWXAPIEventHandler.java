package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat open SDK's callback interface (com.tencent.mm.opensdk, served), written
 * from the app's callers: the served SDK's classes fail bytecode verification on the JVM
 * (VerifyError). IWXAPI.handleIntent hands WeChat's requests and responses to it.
 */
public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
