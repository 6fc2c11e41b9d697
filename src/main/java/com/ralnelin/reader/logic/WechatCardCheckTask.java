/*
 * Sends a card code with the current user's encryptId to the card-check endpoint. The Result,
 * which may be null, is posted to the Handler under MSG_WECHAT_CARD_CHECKED.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.os.Handler;

import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.data.user.UserManager;
import com.minggo.pluto.task.PlutoTask;

import java.util.Map;

public class WechatCardCheckTask extends PlutoTask<Void, Void, Result> {
    /**
     * 1002 is also VipPrivilegeTask.MSG_VIP_REQUEST, so one Handler receiving both cannot separate
     * them by what.
     */
    public static final int MSG_WECHAT_CARD_CHECKED = 1002;

    private Handler handler;
    private String code;
    private Context context;

    public WechatCardCheckTask(Context context, Handler handler, String code) {
        this.handler = handler;
        this.context = context;
        this.code = code;
    }

    @Override
    protected Result doInBackground(Void... voids) {
        Map<String, Object> params = RequestParams.createParams();
        params.put("encryptId", UserManager.getEncryptId());
        params.put("code", code);
        return RequestParams.requestResult("WechatCard/checkCard", params);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        handler.obtainMessage(MSG_WECHAT_CARD_CHECKED, result).sendToTarget();
    }
}
