/*
 * Calls the Weibo user-show API with caller-supplied parameters and returns the raw response text
 * to a Handler. doInBackground yields null if the request throws ApiException. onPostExecute sends
 * the text in a Bundle under KEY_WEIBO_RESULT_STR with MSG_WEIBO_USER_OK, or sends
 * MSG_WEIBO_USER_FAILED with no payload.
 */
package com.ralnelin.reader.logic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ralnelin.reader.api.HttpRequester;
import com.ralnelin.reader.common.ApiException;
import com.minggo.pluto.task.PlutoTask;

import java.util.Map;

public class WeiboUserTask extends PlutoTask<Void, Void, String> {
   public static final int  MSG_WEIBO_USER_OK = 10001;
    public static final int MSG_WEIBO_USER_FAILED = 10002;
    public static final String KEY_WEIBO_RESULT_STR = "WEI_BO_REQ_RESULT_STR";
    private Handler handler;
    /**
     * Passed through unchanged, so the caller must include whatever the endpoint requires.
     */
    private Map<String, Object> params;
    public static final String WEIBO_USER_SHOW_URL = "https://api.weibo.com/2/users/show.json";
    /**
     * @param params  接口参数
     */
    public WeiboUserTask(Handler handler, Map<String, Object> params) {
        this.handler = handler;
        this.params = params;
    }

    @Override
    protected String doInBackground(Void... args) {
        String data = null;
        try {
            data = HttpRequester.requestString(WEIBO_USER_SHOW_URL, params, false);
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // An empty response string counts as failure, the same as null.
        if (!TextUtils.isEmpty(s)) {
            Bundle b = new Bundle();
            b.putString(KEY_WEIBO_RESULT_STR, s);
            // The text travels in the Message's data Bundle, not in obj, so receivers read it with
            // getData().getString(KEY_WEIBO_RESULT_STR).
            Message msg = new Message();
            msg.what = MSG_WEIBO_USER_OK;
            msg.setData(b);
            handler.sendMessage(msg);
        } else {
            handler.obtainMessage(MSG_WEIBO_USER_FAILED, null).sendToTarget();
        }
    }
}
