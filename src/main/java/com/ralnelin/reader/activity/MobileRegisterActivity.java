/*
 * Registers a new account from a mobile number, an SMS auth code, a nickname and a password.
 * Clicking get-code validates the number, restarts a countdown on the button and runs
 * AuthCodeTask. Clicking register validates all four fields and runs RegisterTask. Both tasks post
 * to the handler, where handleMessage turns results into toasts or, on success, returns the user
 * to the caller. The account-register link opens RegisterActivity with request 10001, and
 * onActivityResult passes an OK result back through this screen.
 */
package com.ralnelin.reader.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.common.PreferenceUtil;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.logic.AuthCodeTask;
import com.ralnelin.reader.logic.RegisterTask;
import com.ralnelin.reader.util.AuthCodeTimer;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ViewUtils;

/**
 * 手机号注册
 */
public class MobileRegisterActivity extends BaseActivity {
    // Field
    @BindViews({R.id.ed_Mobile, R.id.ed_AuthCode, R.id.ed_nickname, R.id.ed_password})
    EditText[] edViews;
    /**
     * Bound in the same order as edViews (mobile, auth code, nickname, password) and passed with
     * them to initRegisterForm.
     */
    @BindViews({R.id.register_tvMobile, R.id.register_tvAutoCode, R.id.register_tvAccountName, R.id.register_tvPwd})
    TextView[] tvViews;
    @BindView(R.id.bt_GetAuthCode)
    Button bt_GetAuthCode;
    @BindView(R.id.bt_usr_register)
    Button bt_usr_register;
    @BindView(R.id.tv_UseAccountRegister)
    TextView textView_UseAccountRegister;
    @BindView(R.id.commonToolbar)
    View commonToolbar;
    /**
     * Four drawables passed to MessageUtils.initRegisterForm together with the field and label
     * arrays.
     */
    private int[] iconResIds = {R.drawable.nick_name, R.drawable.auth_code, R.drawable.resigter_user, R.drawable.pwd};
    /**
     * Created on the first get-code click and reused afterwards. onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;

    // Method
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_register);
        ButterKnife.bind(this);
        ViewUtils.gone(textView_UseAccountRegister); // 隐藏账号注册入口
        MessageUtils.initRegisterForm(this, iconResIds, edViews, tvViews, bt_usr_register, bt_GetAuthCode);
        ToolbarHelper.with(this, commonToolbar).setTitleSize(20).setTitle(R.string.register).build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 10001 is the request code used when RegisterActivity is started from onMenuClick.
            case 10001:
                finishWithResult(resultCode, data);
                break;
        }
    }

    private void finishWithResult(int resultCode, Intent data) {
        // Only RESULT_OK closes this screen, passing the child's data along; any other result
        // leaves it open.
        switch (resultCode) {
            case Activity.RESULT_OK:
                setResult(Activity.RESULT_OK, data);
                overridePendingTransition(R.anim.alpha_in, R.anim.push_right_out);
                onBackPressed();
                break;
        }
    }

    @OnClick({R.id.bt_GetAuthCode, R.id.bt_usr_register, R.id.tv_UseAccountRegister})
    public void onMenuClick(View v) {
        switch (v.getId()) {
            case R.id.bt_GetAuthCode:
                // Index 1 is the auth-code field; it is emptied so that an older code is not
                // submitted with the new request.
                edViews[1].getText().clear(); // 清空验证码
                String mobile = edViews[0].getText().toString();
                // An invalid number stops here: the timer is not started and no request is sent.
                if (MessageUtils.checkMobile(this, edViews[0])) {
                    if (countDownTimer == null) {
                        countDownTimer = new AuthCodeTimer(this, bt_GetAuthCode); // 等待
                    }

                    /* 计时提交 */
                    countDownTimer.cancel();
                    // Cancelling first makes a repeat click restart the countdown from the
                    // beginning rather than start a second timer.
                    countDownTimer.start();

                    // The request is sent once the timer is running. Its reply is handled in
                    // handleMessage under AuthCodeTask.MSG_AUTH_CODE.
                    AuthCodeTask authCodeTask = new AuthCodeTask(getHandler(), mobile);
                    authCodeTask.execute(new Void[]{});
                }
                break;

            case R.id.bt_usr_register:
                mobile = edViews[0].getText().toString();
                String authCode = edViews[1].getText().toString();
                String nickname = edViews[2].getText().toString();
                String pwd = edViews[3].getText().toString();

                // The && chain stops at the first failing check, in the order mobile, auth code,
                // nickname, password, so the earliest invalid field is reported.
                if (MessageUtils.checkMobile(this, edViews[0])
                        && MessageUtils.checkAuthCode(this, edViews[1])
                        && MessageUtils.checkNickname(this, edViews[2])
                        && MessageUtils.checkPassword(this, edViews[3])) {
                    // The progress view is hidden by handleMessage, which calls hideProgress for
                    // every message it receives.
                    showProgress();
                    RegisterTask registerTask = new RegisterTask(this, getHandler(), mobile, pwd, nickname, authCode);
                    registerTask.execute(new String[]{});

                    // 关闭软键盘
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case R.id.tv_UseAccountRegister:
                Intent intent = new Intent(this, RegisterActivity.class);
                // The result comes back to onActivityResult under the same 10001.
                startActivityForResult(intent, 10001);
                overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // 隐藏
        hideProgress();
        // The progress is already hidden at this point even when the message is an auth-code reply
        // rather than a register result.
        switch (msg.what) {
            // 注册成功
            case RegisterTask.MSG_REGISTER_OK:
                // A success message with a null obj does nothing, and the screen stays open.
                if (msg.obj != null) {
                    User user = (User) msg.obj;
                    Intent intent = new Intent();
                    intent.putExtra("user", user);
                    // 注册成功返回结果
                    setResult(Activity.RESULT_OK, intent);
                    // 记录登陆状态
                    PreferenceUtil.putBoolean(this, C.signMissionIsLoginKey(), true);

                    showToast(R.string.register_success);

                    // setResult runs first, so the caller receives the User under the "user" extra
                    // when this screen closes.
                    onBackPressed();
                }
                break;
            // 注册失败
            case RegisterTask.MSG_REGISTER_FAILED:
                if (msg.obj != null) {
                    String tip = msg.obj.toString();
                    switch (tip) {
                        // Only this one server text is replaced by a localized hint; any other
                        // failure text is shown as it is.
                        case "用户名已存在":
                            showToast(R.string.reg_Mobile_Exists_hint);
                            break;
                        default:
                            showToast(tip);
                            break;
                    }
                }
                break;
            // 获取验证码结果
            case AuthCodeTask.MSG_AUTH_CODE:
                Result result = (Result) msg.obj;
                if (result != null) {
                    // "ukey_time" and "time" show the same hint; an unmatched content value is
                    // shown raw.
                    switch (result.content) {
                        case "add_error":
                            showToast(R.string.reg_auth_code_add_error_hint);
                            break;
                        case "mobile_null":
                            showToast(R.string.reg_auth_code_mobile_null_hint);
                            break;
                        case "ukey_time":
                        case "time":
                            showToast(R.string.reg_auth_code_10More_hint);
                            break;
                        case "not_to_time":
                            showToast(R.string.reg_auth_code_1More_hint);
                            break;
                        default:
                            showToast(result.content);
                            break;
                    }
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown from updating the button after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
