/*
 * A package-private base for requests about one app in the download missions. Subclasses supply
 * the endpoint path and message code. This class sends the user id and app id, then posts the
 * Result with the appId in the message's data Bundle, so the handler knows which app the reply
 * belongs to.
 */
package com.ralnelin.reader.logic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.data.user.UserManager;

import java.util.Map;

/**
 * 下载任务中对某个应用的请求，消息数据带 appId
 */
abstract class TradeDownloadTask extends PlutoTask<String, Void, Result> {
    private Handler handler;
    private String appId;
    private String path;
    /**
     * The message code chosen by the subclass, such as MSG_REPORT_INSTALLED.
     */
    private int what;

    TradeDownloadTask(Handler handler, String appId, String path, int what) {
        this.handler = handler;
        this.appId = appId;
        this.path = path;
        this.what = what;
    }

    @Override
    protected Result doInBackground(String... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        pairs.put("encryptId", UserManager.getEncryptId());
        pairs.put("appId", appId);
        return RequestParams.requestResult(path, pairs);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        Message msg = handler.obtainMessage(what, result);
        // A Bundle is used because obj already holds the Result; the handler reads the id back
        // with getData().getString("appId").
        Bundle data = new Bundle();
        data.putString("appId", appId);
        msg.setData(data);
        msg.sendToTarget();
    }
}
