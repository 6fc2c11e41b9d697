/*
 * Turns a Huawei ID sign-in result into the next step on the login screen. Success passes the
 * signed-in id to LoginActivity. Codes 2001, 2002 and 2004 relaunch the Intent carried in the
 * result, each with its own request code. Code 2005 shows a network error, and other codes are
 * only logged. The activity is cast to LoginActivity for success and for 2005, so it must be one.
 */
package com.ralnelin.reader.listener;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.huawei.hms.support.api.hwid.SignInResult;
import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.LoginActivity;
import com.ralnelin.reader.util.Logger;

/**
 * 华为登录结果回调
 */
public class HuaweiSignInCallback implements ResultCallback {
    private Activity activity;
    /**
     * 登录请求码
     */
    public static final int REQUEST_SIGN_IN = 1002;

    /**
     * 用户授权请求码
     */
    public static final int REQUEST_AUTHORIZE = 1003;

    /**
     * 状态码2004时的请求码
     */
    public static final int REQUEST_RESOLVE = 1005;

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Object o) {
        // Every object handed to this callback must be a SignInResult, or the cast throws.
        handleSignInResult((SignInResult) o);
    }

    public HuaweiSignInCallback(Activity activity) {
        this.activity = activity;
    }

    public void handleSignInResult(SignInResult result) {
        // Success returns early, so the status code is read only for failures.
        if (result.isSuccess()) {
            SignInHuaweiId hwid = result.getSignInHuaweiId();
            ((LoginActivity) activity).loginWithHuawei(hwid);
            return;
        }

        if (result.getStatus().getStatusCode() == 2001) {
            // 2001表示用户未登录
            Logger.log("10000", "Account not login");
            // Without an Intent in the result, the 2001, 2002 and 2004 cases do nothing further.
            Intent intent = result.getData();
            if (intent != null) {
                activity.startActivityForResult(intent, REQUEST_SIGN_IN);
            }
        } else if (result.getStatus().getStatusCode() == 2002) {
            Logger.log("10000", "帐号已登录，需要用户授权");
            Intent intent = result.getData();
            if (intent != null) {
                activity.startActivityForResult(intent, REQUEST_AUTHORIZE);
            }
        } else if (result.getStatus().getStatusCode() == 2004) {
            Intent intent = result.getData();
            if (intent != null) {
                activity.startActivityForResult(intent, REQUEST_RESOLVE);
            }
        } else if (result.getStatus().getStatusCode() == 2005) {
            ((LoginActivity) activity).showError(R.string.http_exception_error);
        } else {
            // Any code not matched above is logged under the same tag and otherwise ignored.
            Logger.log("10000", "Unknow error");
        }
    }
}
