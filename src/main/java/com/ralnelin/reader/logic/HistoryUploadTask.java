/*
 * Uploads a JSON batch of reading records for the current user and reports back with one message.
 * That message's arg1 echoes the caller's code only on success, so the caller can tell which
 * upload went through.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.data.user.UserManager;

import java.util.Map;

/**
 * 上传未同步的阅读记录（JSON）。结果消息为 MSG_HISTORY_UPLOAD，成功时 arg1 为 execute 传入的代码
 */
public class HistoryUploadTask extends PlutoTask<Integer, Void, Result> {
    public static final int MSG_HISTORY_UPLOAD = 2;
    private Handler handler;
    private String json;
    /**
     * Set from the first execute argument in doInBackground and read later in onPostExecute; it
     * stays 0 until then.
     */
    private int code;

    public HistoryUploadTask(Handler handler, String json) {
        this.handler = handler;
        this.json = json;
    }

    @Override
    protected Result doInBackground(Integer... params) {
        // execute must be given at least one Integer; with none, this index throws
        // ArrayIndexOutOfBoundsException.
        code = params[0];
        Map<String, Object> pairs = RequestParams.createParams();
        pairs.put("encryptId", UserManager.getEncryptId());
        pairs.put("history_json", json);
        return RequestParams.requestResult("BookHistory/addBookHistory", pairs);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        // A null result and an unsuccessful result both give 0, so a code of 0 passed to execute
        // looks the same as a failure.
        int arg1 = result != null && result.success ? code : 0;
        handler.obtainMessage(MSG_HISTORY_UPLOAD, arg1, 0, result).sendToTarget();
    }
}
