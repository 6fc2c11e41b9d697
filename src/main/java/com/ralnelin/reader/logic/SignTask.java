/*
 * Performs the daily sign-in for the current user and posts the server's Result, possibly null, to
 * the handler as MSG_SIGN.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.data.user.UserManager;

import java.util.Map;

/**
 * 签到
 */
public class SignTask extends PlutoTask<Void, Void, Result> {
    public static final int MSG_SIGN = 1017;
    private Handler handler;

    public SignTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected Result doInBackground(Void... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        pairs.put("encryptId", UserManager.getEncryptId());
        // The user id is read when the task runs, so the sign-in applies to whoever is signed in
        // at that moment.
        return RequestParams.requestResult("UserSign/addSign", pairs);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        handler.obtainMessage(MSG_SIGN, result).sendToTarget();
    }
}
