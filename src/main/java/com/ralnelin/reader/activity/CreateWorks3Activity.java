/*
 * Second step of creating a work: the user picks tags in a dialog and writes an introduction, then
 * submits a new book with the name and type received from the previous step. onCreate binds
 * bookName and typeId from the launch extras and requests the tag list. handleMessage stores that
 * list in tags, and the dialog is opened with it. The dialog's answer replaces selected. onClick
 * sends the add-book request only when selected is non-empty and the introduction is not blank,
 * and the reply goes to AuthorHomeActivity.finishIfSaved.
 */
package com.ralnelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.minggo.pluto.logic.RequestBuilder;
import com.minggo.pluto.model.Result;
import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.AuthorWorksTag;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.widget.dialog.AlertDialogFragment;
import com.ralnelin.reader.widget.dialog.CreateWorksTagDialog;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建作品第二步：选择标签、填写简介，提交新作品
 */
public class CreateWorks3Activity extends BaseActivity implements View.OnClickListener, AlertDialogFragment.ResultListener {
    @AutoBundleField
    public String bookName;
    @AutoBundleField
    public String typeId;

    private TextView tvTags;
    private EditText edDetail;
    /**
     * All tags from the server. The field is reassigned when the tag reply arrives, so a dialog
     * opened before that gets the earlier, empty list.
     */
    private List<AuthorWorksTag> tags = new ArrayList<>();
    /**
     * Tags chosen in the dialog. Each dialog result replaces the whole list, and submitting
     * requires at least one.
     */
    private List<AuthorWorksTag> selected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_edit);
        // Fills bookName and typeId from the launch Intent extras before anything below uses them.
        AutoBundle.bind(this);
        ToolbarHelper.with(this, findViewById(R.id.commonToolbar)).setTitle(R.string.adapter_CreateWorks).build();
        tvTags = (TextView) findViewById(R.id.tv_ScreenTip);
        tvTags.setText(R.string.write_WorksTagDialogTitle);
        tvTags.setOnClickListener(this);
        edDetail = (EditText) findViewById(R.id.ed_PublishContent);
        edDetail.setHint(R.string.sc_works_intro_hint);
        ViewUtils.visible(tvTags);
        ViewUtils.visible(edDetail);
        findViewById(R.id.button_Submit).setOnClickListener(this);
        // Each reply under w_AuthorWorksTag is handled in handleMessage, which replaces tags
        // whenever the reply carries a list.
        new RequestBuilder<>(handler, AuthorWorksTag.class, RequestBuilder.RequestMode.GET__LIST__CACHE_ADVANCE_AND_NETWORK_RETURN)
                .setParamClass(MyParam.AuthorWorksTagParam.class).addParams(RequestParams.createParams()).execute();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ScreenTip) {
            CreateWorksTagDialog dialog = CreateWorksTagDialog.newInstance(tags);
            dialog.setResultTarget(this, 0);
            dialog.show(getSupportFragmentManager(), "tags");
            return;
        }
        // Any click other than the tag prompt is the submit button. A tag and a non-blank
        // introduction are both needed; otherwise only a toast is shown.
        if (selected.isEmpty() || TextUtils.isEmpty(edDetail.getText().toString().trim())) {
            showToast(R.string.search_no_input);
            return;
        }
        // Joins tag names with commas and no trailing comma: tags A and B give "A,B".
        StringBuilder tagNames = new StringBuilder();
        for (AuthorWorksTag tag : selected) {
            tagNames.append(tagNames.length() > 0 ? "," : "").append(tag.name);
        }
        showLoading();
        // Only bookName is URL-encoded as UTF-8 before it becomes a parameter. typeId, tags and
        // the trimmed detail are passed as they are.
        String name = null;
        try {
            name = URLEncoder.encode(bookName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        new RequestBuilder<>(handler, Result.class, RequestBuilder.RequestMode.GET__MODEL__ONLY_NETWORK)
                .setParamClass(MyParam.AuthorAddBookParam.class).addParams(RequestParams.createParams())
                .addParam("encryptId", UserManager.getEncryptId()).addParam("bookName", name).addParam("typeId", typeId)
                .addParam("tags", tagNames.toString()).addParam("detail", edDetail.getText().toString().trim()).execute();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDialogResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Each tag name is followed by a space, so A and B show as "A B ". An empty selection
            // puts the prompt text back.
            selected = (List<AuthorWorksTag>) data.getSerializableExtra(CreateWorksTagDialog.EXTRA_SELECT_LIST);
            StringBuilder text = new StringBuilder();
            for (AuthorWorksTag tag : selected) {
                text.append(tag.name).append(' ');
            }
            tvTags.setText(selected.isEmpty() ? getString(R.string.write_WorksTagDialogTitle) : text.toString());
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.w_AuthorWorksTag:
                if (MessageUtils.hasList(msg)) {
                    // A reply for which MessageUtils.hasList is false leaves the previously loaded
                    // tags in place.
                    tags = MessageUtils.getList(msg);
                }
                break;
            case R.id.w_AuthorAddBook:
                // Add-book reply: hides the loading shown in onClick and passes msg.obj and the
                // saved message to AuthorHomeActivity.finishIfSaved.
                hideLoading();
                AuthorHomeActivity.finishIfSaved(this, msg.obj, R.string.sc_saved);
                break;
        }
    }
}
