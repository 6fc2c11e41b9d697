package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat open SDK's request base class (com.tencent.mm.opensdk, served), written
 * from the app's callers: the served SDK's classes fail bytecode verification on the JVM
 * (VerifyError), so the app's JVM host cannot load them. A request sent through IWXAPI.sendReq.
 */
public abstract class BaseReq {
}
