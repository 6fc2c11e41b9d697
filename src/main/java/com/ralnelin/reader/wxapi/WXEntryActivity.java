/*
 * Extends the pay callback page, so the inherited onCreate hands WeChat's intent to the onResp
 * defined here. A successful SendAuth reply starts a token request with the app id, the secret and
 * the authorization code. When that reply holds access_token and openid, a user-info request is
 * started on the same handler. The user-info reply is parsed into WeChatUserInfo and given to the
 * static login listener. Any other outcome finishes the page.
 */
package com.ralnelin.reader.wxapi;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.wechat.WeChatUserInfo;
import com.ralnelin.reader.listener.WeChatLoginListener;
import com.ralnelin.reader.logic.WeixinRequestTask;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信登录回调页：微信把登录授权的回复交给本页（接收方式同支付回调页），用授权码换取 access_token，
 * 再取用户信息，交给 setLoginListener 设置的监听
 */
public class WXEntryActivity extends WXPayEntryActivity implements Handler.Callback {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    /**
     * Static so it can be set before WeChat opens this page. It stays set until it is replaced.
     */
    private static WeChatLoginListener loginListener;
    private final Gson gson = new Gson();
    private final Handler handler = new Handler(this);

    public static void setLoginListener(WeChatLoginListener listener) {
        loginListener = listener;
    }

    @Override
    public void onResp(BaseResp resp) {
        // errCode 0 is the SDK's success code. Because this override replaces the pay handler, pay
        // replies arriving here also just finish the page.
        if (resp.errCode != 0 || !(resp instanceof SendAuth.Resp)) {
            finish();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("appid", APP_ID);
        params.put("secret", APP_SECRET);
        params.put("code", ((SendAuth.Resp) resp).code);
        params.put("grant_type", "authorization_code");
        new WeixinRequestTask(handler, WeixinRequestTask.OAUTH_TOKEN_PATH, params).execute();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == C.W_WECHAT_QUEST_SUCCESS) {
            String body = msg.getData().getString(WeixinRequestTask.KEY_RESULT_STR);
            // Both requests post to one handler, so the request path echoed in the message tells
            // the token reply from the user-info reply.
            if (WeixinRequestTask.OAUTH_TOKEN_PATH.equals(msg.getData().getString(WeixinRequestTask.KEY_REQ_URL_STR))) {
                // the token reply (or an errcode reply, which ends here)
                JsonObject token = gson.fromJson(body, JsonObject.class);
                if (token.has("access_token") && token.has("openid")) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("access_token", token.get("access_token").getAsString());
                    params.put("openid", token.get("openid").getAsString());
                    new WeixinRequestTask(handler, WeixinRequestTask.USER_INFO_PATH, params).execute();
                    // Returns without finishing, so the page stays open until the user-info reply
                    // arrives.
                    return true;
                }
            } else if (loginListener != null) {
                // With no listener set, the user info is dropped and the page still finishes
                // below.
                loginListener.onUserInfo(gson.fromJson(body, WeChatUserInfo.class));
            }
        }
        finish();
        return true;
    }
}
