/*
 * Lets an author apply for a signing contract on one book. The book id arrives as a required
 * extra. The submit button sends one request carrying the user's encryptId and that bookId, and
 * handleMessage acts on the R.id.w_AuthorApplySign reply. A successful reply shows a confirmation
 * toast and closes the page. A failure leaves the page open with the error toast from
 * AuthorHomeActivity.replyOk.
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
import com.ralnelin.reader.util.ViewUtils;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

/**
 * 作品申请签约
 */
public class AuthorApplySignActivity extends BaseActivity implements View.OnClickListener {
    /**
     * This is a required extra; AutoBundle.bind in onCreate fills it before onClick can read it.
     */
    @AutoBundleField
    public String bookId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_edit);
        AutoBundle.bind(this);
        ToolbarHelper.with(this, findViewById(R.id.commonToolbar)).setTitle(R.string.sc_author_apply_sign).build();
        TextView tip = (TextView) findViewById(R.id.tv_ScreenTip);
        tip.setText(R.string.sc_author_apply_sign_tip);
        ViewUtils.visible(tip);
        Button submit = (Button) findViewById(R.id.button_Submit);
        submit.setText(R.string.sc_author_apply_sign);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tap sends a new request. The loading indicator is hidden only when a reply with
        // that what code reaches handleMessage.
        showLoading();
        new RequestBuilder<>(handler, Result.class, RequestBuilder.RequestMode.GET__MODEL__ONLY_NETWORK)
                .setParamClass(MyParam.AuthorApplySignParam.class).addParams(RequestParams.createParams())
                .addParam("encryptId", UserManager.getEncryptId()).addParam("bookId", bookId).execute();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == R.id.w_AuthorApplySign) {
            hideLoading();
            if (AuthorHomeActivity.replyOk(this, msg.obj)) {
                showToast(R.string.sc_author_apply_sign_done);
                finish();
            }
        }
    }
}
