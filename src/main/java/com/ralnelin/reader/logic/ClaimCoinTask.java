package com.ralnelin.reader.logic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.minggo.pluto.f.d;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.data.user.UserManager;

import java.util.Map;

/**
 * 领取下载任务金币，消息数据带 appId
 */
public class ClaimCoinTask extends d<String, Void, Result> {
    public static final int MSG_CLAIM_COIN = 1021;
    private Handler handler;
    private String appId;

    public ClaimCoinTask(Handler handler, String appId) {
        this.handler = handler;
        this.appId = appId;
    }

    @Override
    protected Result a(String... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        pairs.put("encryptId", UserManager.getEncryptId());
        pairs.put("appId", appId);
        return RequestParams.requestResult("TradeDownload/giveMoney", pairs);
    }

    @Override
    protected void a(Result result) {
        super.a(result);
        Message msg = handler.obtainMessage(MSG_CLAIM_COIN, result);
        Bundle data = new Bundle();
        data.putString("appId", appId);
        msg.setData(data);
        msg.sendToTarget();
    }
}
