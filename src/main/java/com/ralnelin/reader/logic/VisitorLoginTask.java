/*
 * Logs in anonymously with a device identifier, stores the returned user locally and reports the
 * outcome to a Handler. The device id is read once in the constructor. doInBackground signs the
 * parameters, sends them, parses a User from the response content and persists it through
 * preferences and UserManager. onPostExecute then posts the User or a failure text.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.os.Handler;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.HttpRequester;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.common.ApiException;
import com.ralnelin.reader.common.AppConfig;
import com.ralnelin.reader.common.PreferenceUtil;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.util.DeviceUtil;
import com.ralnelin.reader.util.Logger;
import com.ralnelin.reader.util.StringUtils;
import com.minggo.pluto.task.PlutoTask;

import java.util.Map;

public class VisitorLoginTask extends PlutoTask<String, Void, User> {
    public static final int MSG_VISITOR_LOGIN_OK = 10001;
    public static final int MSG_VISITOR_LOGIN_FAILED = 10002;

    private Handler handler;
    private Result result;
    private Context context;


    private final String deviceId;

    public VisitorLoginTask(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
        // Computed on the thread that creates the task, so doInBackground only reads the final
        // field.
        deviceId = DeviceUtil.getUuid(context);
        Logger.log("deviceId:%s", deviceId);
    }


    @Override
    protected User doInBackground(String... baseUrl) {
        User data = null;
        Map<String, Object> params = RequestParams.createParams();
        params.put("UUID", deviceId);
        params.put("pid", AppConfig.getInstance().getPid());
        // The signature is computed after UUID and pid are added, so it covers them, while
        // anything put into params after this line is left out of it.
        params.put("pass", RequestParams.sign(params));

        //获得一个返回的对象
        try {
            result = HttpRequester.request("User/visitorLogin", params, false, true);
        } catch (ApiException e) {
            e.printStackTrace();
        }
        // A User is parsed only for a successful response with non-empty content; otherwise data
        // stays null.
        if (result != null && result.success && !StringUtils.isEmpty(result.content)) {
            data = gson.fromJson(result.content, User.class);
            PreferenceUtil.putString(context, "USER_CONFIG", "encryptId",  data.encryptId);
            //缓存用户信息
            UserManager.saveUser(context, data);
        }

        return data;
    }

    @Override
    protected void onPostExecute(User user) {
        super.onPostExecute(user);
        if (user != null) {
            handler.obtainMessage(MSG_VISITOR_LOGIN_OK, user).sendToTarget();
        } else {
            // Every failure, including a rejected login, reports the network_not_connected string.
            handler.obtainMessage(MSG_VISITOR_LOGIN_FAILED, context.getResources().getString(R.string.network_not_connected)).sendToTarget();
        }
    }
}
