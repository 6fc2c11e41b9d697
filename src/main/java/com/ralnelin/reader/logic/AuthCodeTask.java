/*
 * Requests a verification code for a mobile number and posts the Result, possibly null, to the
 * handler as MSG_AUTH_CODE. Unlike the user tasks, no encryptId is sent.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.data.user.UserManager;

import java.util.Map;

/**
 * 获取手机验证码，Result.content 为结果代码
 */
public class AuthCodeTask extends PlutoTask<Void, Void, Result> {
    public static final int MSG_AUTH_CODE = 10213;
    private Handler handler;
    private String mobile;

    public AuthCodeTask(Handler handler, String mobile) {
        this.handler = handler;
        this.mobile = mobile;
    }

    @Override
    protected Result doInBackground(Void... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        // The number is sent as given, with no format check here.
        pairs.put("mobile", mobile);
        return RequestParams.requestResult("User/sendCode", pairs);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        // The Result is forwarded with no success check, so the handler decides from success and
        // content.
        handler.obtainMessage(MSG_AUTH_CODE, result).sendToTarget();
    }
}
