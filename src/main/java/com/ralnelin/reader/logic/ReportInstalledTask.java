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
 * 上报应用已安装，消息数据带 appId
 */
public class ReportInstalledTask extends d<String, Void, Result> {
    public static final int MSG_REPORT_INSTALLED = 1011;
    private Handler handler;
    private String appId;

    public ReportInstalledTask(Handler handler, String appId) {
        this.handler = handler;
        this.appId = appId;
    }

    @Override
    protected Result a(String... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        pairs.put("encryptId", UserManager.getEncryptId());
        pairs.put("appId", appId);
        return RequestParams.requestResult("TradeDownload/downloadMark", pairs);
    }

    @Override
    protected void a(Result result) {
        super.a(result);
        Message msg = handler.obtainMessage(MSG_REPORT_INSTALLED, result);
        Bundle data = new Bundle();
        data.putString("appId", appId);
        msg.setData(data);
        msg.sendToTarget();
    }
}
