/*
 * Reuses the login screen's form for account registration. onCreate clears the user name, shows
 * the nickname field and hides the alternative-login links and the find-password link. The submit
 * click then runs RegisterTask with the account, password and nickname. The task replies through
 * the inherited handler, and handleMessage either hands the registered User back or toasts the
 * failure text.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.logic.RegisterTask;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ViewUtils;

/**
 * 账号注册：账号、密码与昵称，成功后交回 RESULT_OK 与 "user"
 */
public class RegisterActivity extends LoginActivity {
    private EditText edNickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // edUserName, edPassword and the layout searched below come from LoginActivity, so its
        // onCreate runs before any of them is touched.
        super.onCreate(savedInstanceState);
        edUserName.setText("");
        edNickname = (EditText) findViewById(R.id.ed_nickname);
        ViewUtils.visible(edNickname);
        ViewUtils.gone(findViewById(R.id.tv_UseAccountRegister));
        ViewUtils.gone(findViewById(R.id.tv_FindPwd));
        ViewUtils.gone(findViewById(R.id.ll_OtherLogin));
        ((Button) findViewById(R.id.button_Submit)).setText(R.string.register);
    }

    @Override
    protected int getTitleRes() {
        return R.string.register;
    }

    @Override
    public void onClick(View v) {
        // The checks short-circuit left to right, so only the first failing field is reported and
        // no task starts.
        if (MessageUtils.checkNickname(this, edUserName) && MessageUtils.checkPassword(this, edPassword)
                && MessageUtils.checkNickname(this, edNickname)) {
            hideKeyboard(this);
            showLoading();
            // The password is passed untrimmed, unlike the account and nickname, so surrounding
            // spaces stay part of it.
            new RegisterTask(this, handler, edUserName.getText().toString().trim(), edPassword.getText().toString(),
                    edNickname.getText().toString().trim(), "").execute();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Loading is hidden before the switch, so it also clears for message codes other than the
        // two handled.
        hideLoading();
        switch (msg.what) {
            case RegisterTask.MSG_REGISTER_OK:
                showToast(R.string.register_success);
                Intent data = new Intent();
                data.putExtra("user", (User) msg.obj);
                finishWithUser(data);
                break;
            case RegisterTask.MSG_REGISTER_FAILED:
                showToast(String.valueOf(msg.obj));
                break;
        }
    }
}
