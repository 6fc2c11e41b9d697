/*
 * Registers an account by phone number, then parses the returned user, stores its name in
 * preferences and saves it through UserManager, all on the background thread. onPostExecute turns
 * the outcome into one of two messages: the user on success, or an error text. The error text is
 * the server's own when it answered with a failure, and a generic network string otherwise. The
 * raw response is kept in a field so onPostExecute can tell these failure cases apart.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.os.Handler;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.common.PreferenceUtil;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.util.DeviceUtil;
import com.ralnelin.reader.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 手机号注册，成功后保存并登录该用户
 */
public class RegisterTask extends PlutoTask<String, Void, User> {
    public static final int MSG_REGISTER_OK = 22;
    public static final int MSG_REGISTER_FAILED = 23;
    private Context context;
    private Handler handler;
    private String mobile;
    private String password;
    private String nickName;
    private String authCode;
    /**
     * Written in doInBackground and read in onPostExecute; null means no response was received at
     * all.
     */
    private Result response;

    public RegisterTask(Context context, Handler handler, String mobile, String password, String nickName, String authCode) {
        this.context = context;
        this.handler = handler;
        this.mobile = mobile;
        this.password = password;
        this.nickName = nickName;
        this.authCode = authCode;
    }

    @Override
    protected User doInBackground(String... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        pairs.put("mobile", mobile);
        pairs.put("pass_word", password);
        try {
            // The nickname is sent as UTF-8 percent escapes; a null nickName makes encode throw
            // NullPointerException, which this catch does not handle.
            pairs.put("nick_name", URLEncoder.encode(nickName, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        pairs.put("code", authCode);
        pairs.put("UUID", DeviceUtil.getUuid(context));
        response = RequestParams.post("User/register", pairs);
        // A success with blank content also returns null here. Because response.success is true in
        // that case, onPostExecute falls through to the generic network message, not the server's
        // text.
        if (response == null || !response.success || StringUtils.isBlank(response.content)) {
            return null;
        }
        User user = gson.fromJson(response.content, User.class);
        // The user name goes into the USER_CONFIG preferences under the key "username" before the
        // full user is saved.
        PreferenceUtil.putString(context, "USER_CONFIG", "username", user.userName);
        UserManager.saveUser(context, user);
        return user;
    }

    @Override
    protected void onPostExecute(User user) {
        super.onPostExecute(user);
        // Example: if the server answers success=false with an errorMsg, the second branch sends
        // that text; if the response is null, the last branch sends network_request_failed.
        if (user != null) {
            handler.obtainMessage(MSG_REGISTER_OK, user).sendToTarget();
        } else if (response != null && !response.success) {
            handler.obtainMessage(MSG_REGISTER_FAILED, response.errorMsg).sendToTarget();
        } else {
            handler.obtainMessage(MSG_REGISTER_FAILED, context.getString(R.string.network_request_failed)).sendToTarget();
        }
    }
}
