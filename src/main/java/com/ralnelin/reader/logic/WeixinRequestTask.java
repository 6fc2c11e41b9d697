/*
 * Sends a request to a Weixin API path and returns the raw response text to a Handler. The path
 * given to the constructor is appended to API_BASE_URL. On success, both the response and that
 * path go back in a Bundle under C.W_WECHAT_QUEST_SUCCESS, while empty or failed responses send
 * C.W_WECHAT_QUEST_EMPTY.
 */
package com.ralnelin.reader.logic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ralnelin.reader.api.HttpRequester;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.common.ApiException;
import com.minggo.pluto.task.PlutoTask;

import java.util.Map;

public class WeixinRequestTask extends PlutoTask<Void, Void, String> {

    public static final String API_BASE_URL = "https://api.weixin.qq.com/";
    public static final String OAUTH_TOKEN_PATH = "sns/oauth2/access_token";
    public static final String USER_INFO_PATH = "sns/userinfo";

    public @interface ApiPath {
    }

    public static final String KEY_RESULT_STR = "K_REQ_RESULT_STR";
    public static final String KEY_REQ_URL_STR = "K_REQ_URL_STR";
    private Handler handler;
    private String url;
    private Map<String, Object> params;

    /**
     * @param params  接口参数
     */
    public WeixinRequestTask(Handler handler, @ApiPath String url, Map<String, Object> params) {
        this.handler = handler;
        // url is a relative path: passing OAUTH_TOKEN_PATH makes the request go to API_BASE_URL
        // followed by "sns/oauth2/access_token".
        this.url = url;
        this.params = params;
    }

    @Override
    protected String doInBackground(Void... args) {
        String data = null;
        try {
            // ApiException is caught and printed, leaving data null.
            data = HttpRequester.requestString(API_BASE_URL + url, params, false);
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if (!TextUtils.isEmpty(s)) {
            Bundle b = new Bundle();
            b.putString(KEY_RESULT_STR, s);
            // The path is returned with the response, so a receiver can compare KEY_REQ_URL_STR
            // against OAUTH_TOKEN_PATH or USER_INFO_PATH to know which reply it holds.
            b.putString(KEY_REQ_URL_STR, url);
            Message msg = new Message();
            msg.what = C.W_WECHAT_QUEST_SUCCESS;
            msg.setData(b);
            handler.sendMessage(msg);
        } else {
            handler.obtainMessage(C.W_WECHAT_QUEST_EMPTY, null).sendToTarget();
        }
    }
}
