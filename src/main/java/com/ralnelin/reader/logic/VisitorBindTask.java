/*
 * Binds the current visitor account to a mobile number with a code and password, then reports the
 * outcome to a Handler. The result is either MSG_VISITOR_BIND_OK with the response content or
 * MSG_VISITOR_BIND_FAILED with an error text.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.os.Handler;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.util.Logger;
import com.minggo.pluto.task.PlutoTask;

import java.util.Map;

public class VisitorBindTask extends PlutoTask<Void, Void, Result> {

    /**
     * These values equal VisitorLoginTask's and WeiboUserTask's OK/FAILED codes, so a Handler
     * serving more than one of these tasks cannot tell them apart by what alone.
     */
    public static final int  MSG_VISITOR_BIND_OK = 10001;
    public static final int  MSG_VISITOR_BIND_FAILED = 10002;

    private Handler handler;
    private String mobile;
    private String code;
    private String password;
    private Context context;

    public VisitorBindTask(Context context, Handler handler, String mobile, String code, String password) {
        this.handler = handler;
        this.mobile = mobile;
        this.code = code;
        this.password = password;
        this.context = context;
    }

    @Override
    protected Result doInBackground(Void... voids) {
        Map<String, Object> params = RequestParams.createParams();
        params.put("encryptId", UserManager.getEncryptId());
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("pass_word", password);
        Logger.log("encryptId", UserManager.getEncryptId());
        return RequestParams.requestResult("User/visitorBind", params);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        // There are three outcomes. A success flag sends result.content, and a server-side failure
        // sends result.errorMsg. A null result sends the localized network_request_failed string,
        // which is the only use of context.
        if (result != null) {
            if (result.success) {
                handler.obtainMessage(MSG_VISITOR_BIND_OK, result.content).sendToTarget();
            }else {
                handler.obtainMessage(MSG_VISITOR_BIND_FAILED, result.errorMsg).sendToTarget();
            }
        }else {
            handler.obtainMessage(MSG_VISITOR_BIND_FAILED,  context.getResources().getString(R.string.network_request_failed)).sendToTarget();
        }
    }
}
