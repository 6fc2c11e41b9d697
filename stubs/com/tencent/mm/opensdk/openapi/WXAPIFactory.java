package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat open SDK's factory (com.tencent.mm.opensdk, served), written from the
 * app's callers: the served SDK's classes fail bytecode verification on the JVM (VerifyError), so
 * the app's JVM host cannot load them. The API it returns answers as on a device without WeChat:
 * nothing registers, the support level is 0, no request is sent and no reply ever comes, so a
 * WeChat payment stays unpaid.
 */
public class WXAPIFactory {

    private WXAPIFactory() {
    }

    /**
     * context, appId and checkSignature are ignored here, while the WeChat SDK keeps appId for
     * registration and checkSignature for checking WeChat's signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            @Override
            public int getWXAppSupportAPI() {
                return 0;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }
        };
    }
}
