/*
 * Submits feedback text with a numeric type for the current user and posts the Result under
 * MSG_SEND_FEEDBACK.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.os.Handler;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.data.user.UserManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 发送意见反馈
 */
public class SendFeedbackTask extends PlutoTask<String, Void, Result> {
    public static final int MSG_SEND_FEEDBACK = 31001;
    private Handler handler;
    private String content;
    private int type;

    public SendFeedbackTask(Context context, Handler handler, String content, int type) {
        this.handler = handler;
        this.content = content;
        this.type = type;
    }

    @Override
    protected Result doInBackground(String... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        pairs.put("encryptId", UserManager.getEncryptId());
        try {
            // The content is percent-encoded as UTF-8 before sending. A null content throws
            // NullPointerException out of doInBackground, because only
            // UnsupportedEncodingException is caught.
            pairs.put("content", URLEncoder.encode(content, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The type is sent as a plain int, without encoding, exactly as the caller passed it.
        pairs.put("type", type);
        return RequestParams.requestResult("User/add_msg", pairs);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        // The Result may be null, and it is handed to the handler unchanged.
        handler.obtainMessage(MSG_SEND_FEEDBACK, result).sendToTarget();
    }
}
