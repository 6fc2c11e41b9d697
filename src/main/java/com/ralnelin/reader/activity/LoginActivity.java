/*
 * Signs a user in with a name and password or through QQ, Weibo, WeChat or a Huawei ID, and ends
 * by returning RESULT_OK with the user to the caller. Each path reaches the server through a task
 * that posts to handler. handleMessage finishes on success, passes the Weibo profile on to
 * ThirdPartyLoginTask, and hides loading with a toast on any failure. QQ and Weibo come back
 * through UMShareAPI callbacks, WeChat through onUserInfo, and Huawei through the client
 * connection, the sign-in callback and onActivityResult. A successful registration also returns in
 * onActivityResult and is passed on as is.
 */
package com.ralnelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.hwid.HuaweiId;
import com.huawei.hms.support.api.hwid.HuaweiIdSignInOptions;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.been.qq.QQLoginInfo;
import com.ralnelin.reader.been.qq.QQUserInfo;
import com.ralnelin.reader.been.wechat.WeChatUserInfo;
import com.ralnelin.reader.common.PreferenceUtil;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.listener.HuaweiSignInCallback;
import com.ralnelin.reader.listener.WeChatLoginListener;
import com.ralnelin.reader.logic.ThirdPartyLoginTask;
import com.ralnelin.reader.logic.UserLoginTask;
import com.ralnelin.reader.logic.WeiboUserTask;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录：账号与密码登录，或 QQ、微信、微博、华为帐号登录，结果（RESULT_OK 与 "user"）交回打开本页的界面；
 * 可去注册或找回密码，游客可绑定手机
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, UMAuthListener, WeChatLoginListener,
        HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener {
    /**
     * Request code for the registration screen. Its RESULT_OK Intent is handed to this screen's
     * caller unchanged.
     */
    private static final int REQUEST_REGISTER = 10001;
    /**
     * Turns the QQ result map into QQLoginInfo and QQUserInfo and parses the Weibo user JSON.
     */
    private final Gson gson = new Gson();
    /**
     * Created on each Huawei button tap. onConnected and the authorize and resolve results sign in
     * through this instance.
     */
    private HuaweiApiClient huaweiClient;

    protected EditText edUserName;
    protected EditText edPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ToolbarHelper.with(this, findViewById(R.id.commonToolbar)).setTitle(getTitleRes()).build();
        edUserName = (EditText) findViewById(R.id.ed_UserName);
        edPassword = (EditText) findViewById(R.id.ed_password);
        // Prefills the user name stored under "USER_CONFIG" / "username".
        edUserName.setText(PreferenceUtil.getString(this, "USER_CONFIG", "username"));
        findViewById(R.id.button_Submit).setOnClickListener(this);
        findViewById(R.id.tv_UseAccountRegister).setOnClickListener(this);
        findViewById(R.id.tv_FindPwd).setOnClickListener(this);
        User current = UserManager.getUser(this);
        // Only a guest (getIsVistor() == 1) gets the bind-mobile link made visible. The loop below
        // still sets its listener either way.
        if (current != null && current.getIsVistor() == 1) {
            ViewUtils.visible(findViewById(R.id.tv_BindMobile));
        }
        for (int id : new int[]{R.id.tv_BindMobile, R.id.bt_LoginQQ, R.id.bt_LoginWeChat, R.id.bt_LoginWeibo, R.id.bt_LoginHuawei}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Toolbar title. It is protected so a subclass can keep this flow under another title.
     */
    protected int getTitleRes() {
        return R.string.sc_login;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_Submit:
                String userName = edUserName.getText().toString().trim();
                // Unlike the user name, the password is not trimmed, so surrounding spaces are
                // sent as typed.
                String password = edPassword.getText().toString();
                if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
                    showToast(R.string.sc_login_empty);
                } else {
                    hideKeyboard(this);
                    showLoading();
                    // handleMessage takes the result: w_UserLoginSuccess with the User in msg.obj,
                    // or w_UserLoginFailed.
                    new UserLoginTask(this, handler, userName, password, UserManager.getEncryptId(), true).execute();
                }
                break;
            case R.id.tv_UseAccountRegister:
                startActivityForResult(new Intent(this, MobileRegisterActivity.class), REQUEST_REGISTER);
                break;
            case R.id.tv_FindPwd:
                startActivity(new Intent(this, UserFindPwdActivity.class));
                break;
            case R.id.tv_BindMobile:
                startActivity(new Intent(this, UserFindPwdActivity.class).putExtra(UserFindPwdActivity.EXTRA_BIND, true));
                break;
            case R.id.bt_LoginQQ:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, this);
                break;
            case R.id.bt_LoginWeibo:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, this);
                break;
            case R.id.bt_LoginWeChat:
                IWXAPI wxApi = WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID, false);
                // A supported API level of 0 is treated as WeChat not being installed, and only a
                // toast is shown.
                if (wxApi.getWXAppSupportAPI() == 0) {
                    showToast(R.string.sc_wechat_not_installed);
                } else {
                    wxApi.registerApp(WXEntryActivity.APP_ID);
                    // The listener is set before the request goes out, so WXEntryActivity can call
                    // back onUserInfo with the fetched WeChat profile.
                    WXEntryActivity.setLoginListener(this);
                    SendAuth.Req req = new SendAuth.Req();
                    // snsapi_userinfo asks WeChat for access to the user's profile, which
                    // ThirdPartyLoginTask later receives.
                    req.scope = "snsapi_userinfo";
                    wxApi.sendReq(req);
                }
                break;
            case R.id.bt_LoginHuawei:
                huaweiClient = new HuaweiApiClient.Builder(this)
                        .addApi(HuaweiId.SIGN_IN_API, new HuaweiIdSignInOptions.Builder(HuaweiIdSignInOptions.DEFAULT_SIGN_IN).build())
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .build();
                // connect leads to onConnected or onConnectionFailed. onConnected then starts the
                // Huawei ID sign-in.
                huaweiClient.connect(this);
                break;
        }
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    /**
     * QQ 与微博授权后：QQ 的资料直接换取本站用户，微博先用 access_token 取微博用户
     */
    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // Only QQ and Weibo use UMShareAPI here, so any platform other than QQ is handled as
        // Weibo.
        showLoading();
        if (platform == SHARE_MEDIA.QQ) {
            // The same JSON tree fills both QQLoginInfo and QQUserInfo. Gson sets the fields whose
            // names match map keys and ignores the rest.
            JsonElement info = gson.toJsonTree(data);
            new ThirdPartyLoginTask(this, handler, gson.fromJson(info, QQLoginInfo.class), gson.fromJson(info, QQUserInfo.class)).execute();
        } else {
            // Weibo needs one more step. WeiboUserTask fetches the profile, and handleMessage
            // passes it to ThirdPartyLoginTask on MSG_WEIBO_USER_OK, so loading stays shown across
            // both tasks.
            Map<String, Object> params = new HashMap<>();
            params.put("access_token", data.get("access_token"));
            params.put("uid", data.get("uid"));
            new WeiboUserTask(handler, params).execute();
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        // onComplete is the only UMShareAPI callback that shows loading, so here a toast is
        // enough.
        showToast(R.string.openIdError);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        showToast(R.string.sc_auth_cancel);
    }

    @Override
    public void onUserInfo(WeChatUserInfo userInfo) {
        showLoading();
        new ThirdPartyLoginTask(this, handler, userInfo).execute();
    }

    /** 华为服务连上后登录华为帐号，结果交给 HuaweiSignInCallback */
    @Override
    public void onConnected() {
        HuaweiId.HuaweiIdApi.signIn(this, huaweiClient).setResultCallback(new HuaweiSignInCallback(this));
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Goes through showError so any loading indicator is hidden along with the toast.
        showError(R.string.install_huaweiService);
    }

    /**
     * 华为帐号登录成功后换取本站用户
     */
    public void loginWithHuawei(SignInHuaweiId hwid) {
        showLoading();
        new ThirdPartyLoginTask(this, handler, hwid).execute();
    }

    public void showError(int resId) {
        hideLoading();
        showToast(resId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to UMShareAPI first, whatever the request code, so QQ and Weibo
        // authorization can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REGISTER && resultCode == Activity.RESULT_OK) {
            finishWithUser(data);
        } else if (requestCode == HuaweiSignInCallback.REQUEST_SIGN_IN && resultCode == Activity.RESULT_OK) {
            // A result under REQUEST_SIGN_IN is parsed from the Intent and handled by a new
            // HuaweiSignInCallback, the same type used for the asynchronous sign-in result.
            new HuaweiSignInCallback(this).handleSignInResult(HuaweiId.HuaweiIdApi.getSignInResultFromIntent(data));
        } else if ((requestCode == HuaweiSignInCallback.REQUEST_AUTHORIZE || requestCode == HuaweiSignInCallback.REQUEST_RESOLVE)
                && resultCode == Activity.RESULT_OK) {
            // After authorization or resolution succeeds, sign-in is started again through
            // onConnected, which reuses huaweiClient.
            onConnected();
        }
    }

    /** 注册或登录成功：交回结果并关闭 */
    protected void finishWithUser(Intent data) {
        // Sets the C.signMissionIsLoginKey() preference to true before returning. Both
        // registration and login success pass through here.
        PreferenceUtil.putBoolean(this, C.signMissionIsLoginKey(), true);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.w_UserLoginSuccess:
                hideLoading();
                Intent data = new Intent();
                // The User in msg.obj goes back to the caller under the "user" extra.
                data.putExtra("user", (User) msg.obj);
                finishWithUser(data);
                break;
            case WeiboUserTask.MSG_WEIBO_USER_OK:
                // The JSON string from the task's bundle is parsed into the Weibo user bean, not
                // this app's User, and then sent for the server login.
                new ThirdPartyLoginTask(this, handler, gson.fromJson(msg.getData().getString(WeiboUserTask.KEY_WEIBO_RESULT_STR),
                        com.ralnelin.reader.been.weibo.User.class)).execute();
                break;
            case R.id.w_UserLoginFailed:
            case ThirdPartyLoginTask.MSG_THIRD_LOGIN:
            case WeiboUserTask.MSG_WEIBO_USER_FAILED:
                hideLoading();
                // A String in msg.obj is shown as the failure text. Anything else falls back to
                // network_request_failed.
                showToast(msg.obj instanceof String ? (String) msg.obj : getString(R.string.network_request_failed));
                break;
        }
    }
}
