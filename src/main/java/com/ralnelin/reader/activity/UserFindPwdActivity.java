/*
 * Runs two flows on one form: resetting a forgotten password, and, when launched with EXTRA_BIND
 * true, binding a phone number to a visitor account. Both need the phone number, an SMS
 * verification code requested through AuthCodeTask, and a new password typed twice. AuthCodeTask,
 * the local findPassword task and VisitorBindTask each post a message to the inherited handler.
 * handleMessage turns each message into a toast and, on success, closes the screen. A countdown on
 * the get-code button is created on first use and cancelled in onDestroy.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.R;
import com.ralnelin.reader.api.ApiConstants;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.logic.AuthCodeTask;
import com.ralnelin.reader.logic.VisitorBindTask;
import com.ralnelin.reader.util.AuthCodeTimer;
import com.ralnelin.reader.util.MessageUtils;

import java.util.Map;

/**
 * 找回密码：手机号与验证码验证后设置新密码；带 EXTRA_BIND 时为游客绑定手机（同样的手机号、验证码与密码）
 */
public class UserFindPwdActivity extends BaseActivity {
    /**
     * Boolean Intent extra key; when it is absent the default false selects the password-reset
     * flow.
     */
    public static final String EXTRA_BIND = "bind";
    /**
     * what code for the password-reset reply, posted from findPassword's onPostExecute.
     */
    private static final int MSG_FIND_PASSWORD = 1;

    Button bt_GetAuthCode;
    Button bt_usr_register;
    View commonToolbar;
    /** 0 手机号、1 验证码、2 新密码、3 确认密码 */
    EditText[] edViews;
    TextView[] tvViews;

    /**
     * One icon per form row, in the same order as edViews; rows 2 and 3 both use the password
     * icon.
     */
    private int[] iconResIds = {R.drawable.nick_name, R.drawable.auth_code, R.drawable.pwd, R.drawable.pwd};
    private CountDownTimer countDownTimer;
    /**
     * Read once in onCreate; it picks both the toolbar title and which request the submit button
     * sends.
     */
    private boolean bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_find_pwd);
        ButterKnife.bind(this);
        MessageUtils.initRegisterForm(this, iconResIds, edViews, tvViews, bt_usr_register, bt_GetAuthCode);
        bind = getIntent().getBooleanExtra(EXTRA_BIND, false);
        ToolbarHelper.with(this, commonToolbar).setTitle(bind ? R.string.sc_bind_mobile : R.string.sc_find_pwd).build();
    }

    public void onMenuClick(View v) {
        switch (v.getId()) {
            case R.id.bt_GetAuthCode:
                if (MessageUtils.checkMobile(this, edViews[0])) {
                    if (countDownTimer == null) {
                        countDownTimer = new AuthCodeTimer(this, bt_GetAuthCode);
                    }
                    // Cancelling before start makes every new code request restart the countdown
                    // from the beginning.
                    countDownTimer.cancel();
                    countDownTimer.start();
                    // The code request goes out right after the countdown starts, and its reply
                    // arrives as AuthCodeTask.MSG_AUTH_CODE.
                    new AuthCodeTask(handler, edViews[0].getText().toString().trim()).execute();
                }
                break;
            case R.id.bt_usr_register:
                if (MessageUtils.checkMobile(this, edViews[0]) && MessageUtils.checkAuthCode(this, edViews[1])
                        && MessageUtils.checkPassword(this, edViews[2])) {
                    // The confirmation is compared untrimmed, matching how the password itself is
                    // sent.
                    if (!edViews[2].getText().toString().equals(edViews[3].getText().toString())) {
                        showToast(R.string.sc_pwd_not_same);
                    } else {
                        // Loading shows only after every check passes, and handleMessage hides it
                        // when the reset or bind reply arrives.
                        showLoading();
                        if (bind) {
                            new VisitorBindTask(this, handler, edViews[0].getText().toString().trim(),
                                    edViews[1].getText().toString().trim(), edViews[2].getText().toString()).execute();
                        } else {
                            findPassword(edViews[0].getText().toString().trim(), edViews[1].getText().toString().trim(),
                                    edViews[2].getText().toString());
                        }
                    }
                }
                break;
        }
    }

    private void findPassword(final String mobile, final String code, final String password) {
        new PlutoTask<Void, Void, Result>() {
            @Override
            protected Result doInBackground(Void... params) {
                Map<String, Object> pairs = RequestParams.createParams();
                pairs.put("mobile", mobile);
                pairs.put("code", code);
                pairs.put("pass_word", password);
                // The Result is not inspected here. onPostExecute forwards it as
                // MSG_FIND_PASSWORD, so handleMessage alone decides success.
                return RequestParams.requestResult(ApiConstants.USER_FIND_PASSWORD, pairs);
            }

            @Override
            protected void onPostExecute(Result result) {
                handler.obtainMessage(MSG_FIND_PASSWORD, result).sendToTarget();
            }
        }.execute();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case AuthCodeTask.MSG_AUTH_CODE:
                Result code = (Result) msg.obj;
                // A null Result, or one with success false, toasts the server's errorMsg if
                // present and the generic network-failure text otherwise. A successful code
                // request shows nothing.
                if (code == null || !code.success) {
                    showToast(code != null && code.errorMsg != null ? code.errorMsg : getString(R.string.network_request_failed));
                }
                break;
            case MSG_FIND_PASSWORD:
                hideLoading();
                // The screen closes only when AuthorHomeActivity.replyOk accepts the reply.
                if (AuthorHomeActivity.replyOk(this, msg.obj)) {
                    showToast(R.string.sc_find_pwd_done);
                    finish();
                }
                break;
            case VisitorBindTask.MSG_VISITOR_BIND_OK:
            // Both bind outcomes carry a String that is toasted, and only the OK case also closes
            // the screen.
            case VisitorBindTask.MSG_VISITOR_BIND_FAILED:
                hideLoading();
                showToast((String) msg.obj);
                if (msg.what == VisitorBindTask.MSG_VISITOR_BIND_OK) {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only if a code was ever requested, hence the null check. Cancelling
        // stops further ticks once the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
