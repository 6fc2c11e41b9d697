/*
 * Deletes one message or all of them: a positive msgId is sent as id to User/del_msg, while zero
 * or a negative id sends only the encryptId, and the message what tells the handler which case
 * ran.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.util.Logger;

import java.util.Map;

/**
 * 删除单条或所有消息
 */
public class DeleteMessageTask extends com.minggo.pluto.task.PlutoTask<Void, Void, Result> {
    public static final int MSG_DELETE_ONE = 0x1011;
    public static final int MSG_DELETE_ALL = 0x1012;
    private Handler handler;
    private int msgId;

    public DeleteMessageTask(Handler handler, int msgId) {
        this.handler = handler;
        this.msgId = msgId;
    }

    @Override
    protected Result doInBackground(Void... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        pairs.put("encryptId", UserManager.getEncryptId());
        // Must match the msgId > 0 test in onPostExecute; for example msgId 0 sends no id and is
        // reported as MSG_DELETE_ALL.
        if (msgId > 0) {
            pairs.put("id", msgId);
        }
        return RequestParams.requestResult("User/del_msg", pairs);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        Logger.log("onPostExecute success-->" + (result != null && result.success));
        handler.obtainMessage(msgId > 0 ? MSG_DELETE_ONE : MSG_DELETE_ALL, result).sendToTarget();
    }
}
