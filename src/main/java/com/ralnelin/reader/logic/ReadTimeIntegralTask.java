/*
 * Reports reading time for points: the caller's readTime string and the encryptId go to
 * Commodity/addReadTimeIntegral, and the Result comes back to the handler as MSG_READ_INTEGRAL.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.data.user.UserManager;

import java.util.Map;

/**
 * 增加用户阅读时长积分
 *
 */
public class ReadTimeIntegralTask extends com.minggo.pluto.task.PlutoTask<Void, Void, Result> {
    /**
     * 增加用户阅读时长积分
     */
    public static final int MSG_READ_INTEGRAL = 1100;
    private Handler handler;
    /**
     * Kept as a String and sent unchanged under read_time; this class neither parses nor checks
     * its format, so the caller decides what it holds.
     */
    private String readTime;

    public ReadTimeIntegralTask(Handler mHandler, String readTime) {
        this.handler = mHandler;
        this.readTime = readTime;
    }


    @Override
    protected Result doInBackground(Void... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        pairs.put("encryptId", UserManager.getEncryptId());
        pairs.put("read_time", readTime);
        return RequestParams.requestResult("Commodity/addReadTimeIntegral", pairs);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        handler.obtainMessage(MSG_READ_INTEGRAL, result).sendToTarget();
    }

}
