package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat open SDK's response base class (com.tencent.mm.opensdk, served), written
 * from the app's callers: the served SDK's classes fail bytecode verification on the JVM
 * (VerifyError). errCode is 0 when the request succeeded.
 */
public abstract class BaseResp {
    /**
     * Only errCode is kept here; the WeChat SDK's BaseResp also has errStr, transaction and
     * openId.
     */
    public int errCode;
}
