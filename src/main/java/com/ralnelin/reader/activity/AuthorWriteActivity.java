/*
 * Edits one chapter text in three modes picked from the bound extras: new text (no menuId), a
 * draft (menuId with draft true) or a published chapter (menuId with draft false). onCreate sets
 * the button labels and, when menuId is present, requests the stored text; the reply fills both
 * fields and snapshots them in loaded. The buttons and Back all go through save, which sends the
 * request parameter class chosen for the mode, and handleMessage passes each reply to
 * AuthorHomeActivity helpers.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.minggo.pluto.logic.RequestBuilder;
import com.minggo.pluto.model.Result;
import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.AuthorMenu;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.ViewUtils;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 写新章节：存为草稿或直接发布。打开草稿（menuId）时载入其文字，保存即更新、发布即转为章节，离开时保存改动；
 * 打开已发布章节时载入其文字，保存即修改
 */
public class AuthorWriteActivity extends BaseActivity implements View.OnClickListener {
    @AutoBundleField
    public String bookId;
    @AutoBundleField(required = false)
    public String menuId;
    @AutoBundleField(required = false)
    public boolean draft;

    private EditText edTitle;
    private EditText edContent;
    /** 载入的标题与正文，离开草稿时据此判断有无改动 */
    private String loaded;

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
        // Published-chapter mode: submit uses the sc_save label and the draft button is not made
        // visible; in the other two modes submit uses sc_publish.
        boolean chapter = menuId != null && !draft;
        Button publish = (Button) findViewById(R.id.button_Submit);
        publish.setText(chapter ? R.string.sc_save : R.string.sc_publish);
        publish.setOnClickListener(this);
        Button draftButton = (Button) findViewById(R.id.btn_Second);
        draftButton.setText(R.string.sc_save_draft);
        draftButton.setOnClickListener(this);
        if (!chapter) {
            ViewUtils.visible(draftButton);
        }
        // Only existing texts are fetched; new text starts with empty fields and loaded stays
        // null.
        if (menuId != null) {
            new RequestBuilder<>(handler, AuthorMenu.class, RequestBuilder.RequestMode.GET__MODEL__ONLY_NETWORK)
                    .setParamClass(MyParam.AuthorMenuContentParam.class).addParams(RequestParams.createParams())
                    .addParam("encryptId", UserManager.getEncryptId()).addParam("bookId", bookId).addParam("menuId", menuId).execute();
        }
    }

    @Override
    public void onClick(View v) {
        Class<?> param;
        // For example, in draft mode submit sends publish-draft and the draft button sends
        // update-draft; for new text submit also sends publish-draft with a null menuId and the
        // draft button sends create-draft; in chapter mode submit sends update-menu.
        if (v.getId() == R.id.button_Submit) {
            param = menuId != null && !draft ? MyParam.AuthorWriteUpdateMenuParam.class : MyParam.AuthorWritePublishDraftMenuParam.class;
        } else {
            param = menuId != null ? MyParam.AuthorWriteUpdateDraftMenuParam.class : MyParam.AuthorWriteCreateDraftMenuParam.class;
        }
        // save returns false only for an empty title or body, so this toast means nothing was
        // sent.
        if (!save(param)) {
            showToast(R.string.search_no_input);
        }
    }

    @Override
    public void onBackPressed() {
        // 离开改动过的草稿时先保存，应答到了再离开
        boolean changed = draft && loaded != null && !loaded.equals(text());
        // When the exit save is sent, the screen stays open until its reply arrives; with no
        // change, or with an empty title or body, Back proceeds at once and the edits are not
        // sent.
        if (!changed || !save(MyParam.AuthorWriteExitUpdateDraftMenuParam.class)) {
            super.onBackPressed();
        }
    }

    /**
     * Snapshot form of the editor: trimmed title and body joined by a newline, e.g. title " A "
     * and body "b " give A, a newline, then b, so edits that only add surrounding spaces do not
     * count as changes.
     */
    private String text() {
        return edTitle.getText().toString().trim() + "\n" + edContent.getText().toString().trim();
    }

    /** 标题或正文为空时不发送 */
    private boolean save(Class<?> param) {
        String title = edTitle.getText().toString().trim();
        String content = edContent.getText().toString().trim();
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            return false;
        }
        showLoading();
        try {
            // Both values are URL-encoded as UTF-8 before being added as parameters, so a space
            // becomes a plus sign; UTF-8 is always supported by Java, so the catch branch is not
            // expected to run.
            title = URLEncoder.encode(title, "utf-8");
            content = URLEncoder.encode(content, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // menuId goes into every request and is null for new text.
        new RequestBuilder<>(handler, Result.class, RequestBuilder.RequestMode.GET__MODEL__ONLY_NETWORK)
                .setParamClass(param).addParams(RequestParams.createParams()).addParam("encryptId", UserManager.getEncryptId()).addParam("bookId", bookId)
                .addParam("menuId", menuId).addParam("menuName", title).addParam("content", content).execute();
        return true;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.w_AuthorMenuContent:
                if (msg.obj != null) {
                    AuthorMenu menu = (AuthorMenu) msg.obj;
                    edTitle.setText(menu.getMenuName());
                    edContent.setText(menu.getContent());
                    // Taken after setText so the snapshot matches what the fields now show; Back
                    // compares against it.
                    loaded = text();
                }
                break;
            case R.id.w_AuthorWriteExitUpdateDraftMenu:
                // 离开时的保存：失败也离开（提示原因）
                hideLoading();
                AuthorHomeActivity.replyOk(this, msg.obj);
                // RESULT_OK is set even when the exit save failed, so the caller refreshes either
                // way.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.w_AuthorWritePublishDraftMenu:
            case R.id.w_AuthorWriteCreateDraftMenu:
            case R.id.w_AuthorWriteUpdateDraftMenu:
            case R.id.w_AuthorWriteUpdateMenu:
                hideLoading();
                AuthorHomeActivity.finishIfSaved(this, msg.obj, R.string.sc_saved);
                break;
        }
    }
}
