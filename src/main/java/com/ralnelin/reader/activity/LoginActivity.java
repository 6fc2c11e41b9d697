package com.ralnelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.common.PreferenceUtil;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.logic.ThirdPartyLoginTask;
import com.ralnelin.reader.logic.UserLoginTask;

/**
 * 登录：账号与密码登录，结果（RESULT_OK 与 "user"）交回打开本页的界面；可去注册或找回密码
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_REGISTER = 10001;

    protected EditText edUserName;
    protected EditText edPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ToolbarHelper.with(this, findViewById(R.id.commonToolbar)).setTitle(getTitleRes()).build();
        edUserName = (EditText) findViewById(R.id.ed_UserName);
        edPassword = (EditText) findViewById(R.id.ed_password);
        edUserName.setText(PreferenceUtil.getString(this, "USER_CONFIG", "username"));
        findViewById(R.id.button_Submit).setOnClickListener(this);
        findViewById(R.id.tv_UseAccountRegister).setOnClickListener(this);
        findViewById(R.id.tv_FindPwd).setOnClickListener(this);
    }

    protected int getTitleRes() {
        return R.string.sc_login;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_Submit:
                String userName = edUserName.getText().toString().trim();
                String password = edPassword.getText().toString();
                if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
                    showToast(R.string.sc_login_empty);
                } else {
                    hideKeyboard(this);
                    showLoading();
                    new UserLoginTask(this, handler, userName, password, UserManager.getEncryptId(), true).execute();
                }
                break;
            case R.id.tv_UseAccountRegister:
                startActivityForResult(new Intent(this, MobileRegisterActivity.class), REQUEST_REGISTER);
                break;
            case R.id.tv_FindPwd:
                startActivity(new Intent(this, UserFindPwdActivity.class));
                break;
        }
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
        if (requestCode == REQUEST_REGISTER && resultCode == Activity.RESULT_OK) {
            finishWithUser(data);
        }
    }

    /** 注册或登录成功：交回结果并关闭 */
    protected void finishWithUser(Intent data) {
        PreferenceUtil.putBoolean(this, C.SP_SIGN_MISSION_IS_LOGIN, true);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.w_UserLoginSuccess:
                hideLoading();
                Intent data = new Intent();
                data.putExtra("user", (User) msg.obj);
                finishWithUser(data);
                break;
            case R.id.w_UserLoginFailed:
            case ThirdPartyLoginTask.MSG_THIRD_LOGIN:
                hideLoading();
                showToast(msg.obj instanceof String ? (String) msg.obj : getString(R.string.network_request_failed));
                break;
        }
    }
}
