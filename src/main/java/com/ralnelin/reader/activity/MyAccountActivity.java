/*
 * Shows the account summary and lets the user change the nickname. onCreate fills the screen from
 * the user and userExtra bound from the Intent. onClick checks the nickname and then sends it to
 * the server on a background task. On success the cached User is updated and saved. In every case
 * the result is posted to handleMessage, which hides the loading indicator and hands the result to
 * AuthorHomeActivity.finishIfSaved.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.R;
import com.ralnelin.reader.api.ApiConstants;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.been.UserExtra;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 个人资料：账号信息与修改昵称，保存成功返回 RESULT_OK
 */
public class MyAccountActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message code for the nickname reply, which this activity posts to its own handler and reads
     * back in handleMessage.
     */
    private static final int MSG_EDIT_NICKNAME = 1;
    @AutoBundleField
    public User user;
    @AutoBundleField
    public UserExtra userExtra;

    private EditText edNickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_edit);
        AutoBundle.bind(this);
        ToolbarHelper.with(this, findViewById(R.id.commonToolbar)).setTitle(R.string.sc_my_account).build();
        TextView info = (TextView) findViewById(R.id.tv_ScreenTip);
        // user and userExtra are read without checks, so both must have been bound. A null
        // greeting is shown as an empty string.
        info.setText(getString(R.string.sc_my_account_info, user.userName, user.commonLevel, user.gold,
                userExtra.getGreetings() == null ? "" : userExtra.getGreetings()));
        ViewUtils.visible(info);
        edNickname = (EditText) findViewById(R.id.edWork);
        edNickname.setText(user.nickName);
        edNickname.setHint(R.string.sc_nickname_hint);
        ViewUtils.visible(edNickname);
        Button save = (Button) findViewById(R.id.button_Submit);
        save.setText(R.string.sc_save);
        save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!MessageUtils.checkNickname(this, edNickname)) {
            return;
        }
        // Read and trimmed once on the UI thread and captured as final, so the request and the
        // later local save use the same value even if the field is edited meanwhile.
        final String nickName = edNickname.getText().toString().trim();
        showLoading();
        new PlutoTask<Void, Void, Result>() {
            @Override
            protected Result doInBackground(Void... params) {
                Map<String, Object> pairs = RequestParams.createParams();
                pairs.put("encryptId", UserManager.getEncryptId());
                try {
                    // The nickname is URL-encoded as UTF-8. If encoding throws, the exception is
                    // only printed and the request is sent without nick_name.
                    pairs.put("nick_name", URLEncoder.encode(nickName, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return RequestParams.requestResult(ApiConstants.USER_EDIT_NICKNAME, pairs);
            }

            @Override
            protected void onPostExecute(Result result) {
                // The local User changes only after the server reports success. A null result or
                // success false leaves it as it was, and the message is still posted so loading is
                // hidden.
                if (result != null && result.success) {
                    user.nickName = nickName;
                    UserManager.saveUser(MyAccountActivity.this, user);
                }
                handler.obtainMessage(MSG_EDIT_NICKNAME, result).sendToTarget();
            }
        }.execute();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_EDIT_NICKNAME) {
            hideLoading();
            AuthorHomeActivity.finishIfSaved(this, msg.obj, R.string.sc_saved);
        }
    }
}
