package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat open SDK's sign-in request and reply (com.tencent.mm.opensdk, served),
 * written from the app's callers: the served SDK's classes fail bytecode verification on the JVM
 * (VerifyError). The reply carries the code the app exchanges for an access token.
 */
public final class SendAuth {
    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    /**
     * Only code is carried here; the WeChat SDK's SendAuth.Resp also has state, url, lang and
     * country.
     */
    public static class Resp extends BaseResp {
        public String code;
    }
}
