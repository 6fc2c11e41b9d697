/*
 * Asks the server for update alerts on collected books since a given time and hands the raw Result
 * to the caller's Handler. The constructor captures the user id and the last-check timestamp.
 * doInBackground sends both, and onPostExecute posts whatever came back, including null, under
 * MSG_BOOK_UPDATE_ALERT.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.util.DateUtil;
import com.ralnelin.reader.util.Logger;
import com.minggo.pluto.task.PlutoTask;

import java.util.Map;

public class BookUpdateAlertTask extends PlutoTask<Void, Void, Result> {
    public static final int  MSG_BOOK_UPDATE_ALERT = 1010;
    private Handler handler;
    private String encryptId;
    private String lastTime;

    public BookUpdateAlertTask(Handler handler, String encryptId, String lastTime) {
        this.handler = handler;
        this.encryptId = encryptId;
        this.lastTime = lastTime;
    }

    @Override
    protected Result doInBackground(Void... params) {
        Map<String, Object> postParams = RequestParams.createParams();
        postParams.put("last_time", lastTime);
        postParams.put("encryptId", encryptId);
        // lastTime must be a numeric string, because Long.parseLong throws NumberFormatException
        // otherwise, and that happens before the request is sent.
        Logger.log("lastTime:"+lastTime+"|date:"+DateUtil.format(DateUtil.toDate(Long.parseLong(lastTime))));
        return RequestParams.requestResult("BookCollect/bookUpdateAlert", postParams);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        handler.obtainMessage(MSG_BOOK_UPDATE_ALERT, result).sendToTarget();
    }
}
