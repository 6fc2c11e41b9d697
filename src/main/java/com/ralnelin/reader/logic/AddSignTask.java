/*
 * Sends a sign-back request for the given day with the current user's encryptId from
 * doInBackground, then reports to the handler in onPostExecute. Success sends MSG_ADD_SIGN_OK with
 * the Result's content as obj; anything else, including a null Result, sends MSG_ADD_SIGN_FAILED
 * with the Result itself as obj.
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
 * 补签：成功发送提示文字，失败发送 Result
 */
public class AddSignTask extends PlutoTask<Void, Void, Result> {
    /**
     * Message codes the handler switches on; the failure message's obj may be null.
     */
    public static final int MSG_ADD_SIGN_OK = 10003;
    public static final int MSG_ADD_SIGN_FAILED = 10004;
    private Handler handler;
    private String day;

    public AddSignTask(Handler handler, Context context, String day) {
        this.handler = handler;
        this.day = day;
    }

    @Override
    protected Result doInBackground(Void... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        pairs.put("encryptId", UserManager.getEncryptId());
        pairs.put("day", day);
        return RequestParams.requestResult("UserSign/signBack", pairs);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        // A null Result counts as failure and is forwarded as is, so failure handlers must allow a
        // null obj.
        if (result != null && result.success) {
            handler.obtainMessage(MSG_ADD_SIGN_OK, result.content).sendToTarget();
        } else {
            handler.obtainMessage(MSG_ADD_SIGN_FAILED, result).sendToTarget();
        }
    }
}
