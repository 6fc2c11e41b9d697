/*
 * Checks whether the current user has not yet signed in today and posts the Result under
 * MSG_SIGN_STATUS.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.data.user.UserManager;

import java.util.Map;

/**
 * 查询今天是否还未签到，Result.success 为 true 表示未签到
 */
public class UserInfoTask extends PlutoTask<Void, Void, Result> {
    public static final int MSG_SIGN_STATUS = 1018;
    private Handler handler;

    public UserInfoTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected Result doInBackground(Void... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        pairs.put("encryptId", UserManager.getEncryptId());
        return RequestParams.requestResult("UserSign/checkSignStatus", pairs);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        // The Result may be null, so the handler must check for null before reading success.
        handler.obtainMessage(MSG_SIGN_STATUS, result).sendToTarget();
    }
}
