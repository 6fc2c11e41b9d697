/*
 * Shows the author agreement text and, when the agree button is pressed, sends a request to
 * register the user as an author. The request carries the common parameters plus the user's
 * encryptId, and its reply is handled in handleMessage under R.id.w_AuthorAdd. On success, as
 * judged by AuthorHomeActivity.replyOk, the author home opens and this page closes. On failure
 * replyOk shows a toast and the page stays open.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.minggo.pluto.logic.RequestBuilder;
import com.minggo.pluto.model.Result;
import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ViewUtils;

/**
 * 作者入驻协议：同意后申请成为作者，成功进入作家主页
 */
public class AuthorAgreementActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_edit);
        ToolbarHelper.with(this, findViewById(R.id.commonToolbar)).setTitle(R.string.sc_author_agreement_title).build();
        TextView tip = (TextView) findViewById(R.id.tv_ScreenTip);
        tip.setText(R.string.sc_author_agreement);
        ViewUtils.visible(tip);
        Button agree = (Button) findViewById(R.id.button_Submit);
        agree.setText(R.string.sc_author_agree);
        agree.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The loading indicator is hidden again in handleMessage, whether the reply succeeds or
        // fails.
        showLoading();
        new RequestBuilder<>(handler, Result.class, RequestBuilder.RequestMode.GET__MODEL__ONLY_NETWORK)
                .setParamClass(MyParam.AuthorAddParam.class).addParams(RequestParams.createParams())
                .addParam("encryptId", UserManager.getEncryptId()).execute();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == R.id.w_AuthorAdd) {
            hideLoading();
            if (AuthorHomeActivity.replyOk(this, msg.obj)) {
                MessageUtils.startActivity(this, AuthorHomeActivity.class);
                // Closing here keeps the agreement page from sitting under the author home in the
                // back stack.
                finish();
            }
        }
    }
}
