package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.minggo.pluto.logic.a_2;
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
 * 写新章节：存为草稿或直接发布
 */
public class AuthorWriteActivity extends BaseActivity implements View.OnClickListener {
    @AutoBundleField
    public String bookId;

    private EditText edTitle;
    private EditText edContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_edit);
        AutoBundle.bind(this);
        ToolbarHelper.with(this, findViewById(R.id.commonToolbar)).setTitle(R.string.adapter_WorksWrite).build();
        edTitle = (EditText) findViewById(R.id.edWork);
        edTitle.setHint(R.string.sc_menu_title_hint);
        edContent = (EditText) findViewById(R.id.ed_PublishContent);
        edContent.setHint(R.string.sc_menu_content_hint);
        ViewUtils.visible(edTitle);
        ViewUtils.visible(edContent);
        Button publish = (Button) findViewById(R.id.button_Submit);
        publish.setText(R.string.sc_publish);
        publish.setOnClickListener(this);
        Button draft = (Button) findViewById(R.id.btn_Second);
        draft.setText(R.string.sc_save_draft);
        draft.setOnClickListener(this);
        ViewUtils.visible(draft);
    }

    @Override
    public void onClick(View v) {
        String title = edTitle.getText().toString().trim();
        String content = edContent.getText().toString().trim();
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            showToast(R.string.search_no_input);
            return;
        }
        showLoading();
        new a_2<>(handler, Result.class, a_2.a_3.GET__MODEL__ONLY_NETWORK)
                .a(v.getId() == R.id.button_Submit ? MyParam.AuthorWritePublishDraftMenuParam.class
                        : MyParam.AuthorWriteCreateDraftMenuParam.class)
                .a(RequestParams.createParams()).a("encryptId", UserManager.getEncryptId()).a("bookId", bookId)
                .a("menuName", title).a("content", content).d();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == R.id.w_AuthorWritePublishDraftMenu || msg.what == R.id.w_AuthorWriteCreateDraftMenu) {
            hideLoading();
            if (AuthorHomeActivity.replyOk(this, msg.obj)) {
                showToast(R.string.sc_saved);
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
