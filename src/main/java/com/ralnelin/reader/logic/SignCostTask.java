/*
 * Asks the server for the current user's gold balance and posts the Result under MSG_SIGN_COST.
 * The balance arrives in Result.content and is left for the handler to parse.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.os.Handler;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.data.user.UserManager;

import java.util.Map;

/**
 * 查询金币余额（补签需要），Result.content 为金币数
 */
public class SignCostTask extends PlutoTask<Void, Void, Result> {
    public static final int MSG_SIGN_COST = 4097;
    private Handler handler;

    public SignCostTask(Context context, Handler handler) {
        this.handler = handler;
    }

    @Override
    protected Result doInBackground(Void... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        pairs.put("encryptId", UserManager.getEncryptId());
        return RequestParams.requestResult("User/getUserGold", pairs);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        // The Result may be null, and it is passed through unchanged.
        handler.obtainMessage(MSG_SIGN_COST, result).sendToTarget();
    }
}
