/*
 * Handles the first step of creating a work: the user types a name and picks a category, the name
 * is checked on the server, and a pass opens the next step. onCreate reveals the two inputs and
 * starts the category request; each answer refills both the spinner and the categories list.
 * onClick sends the name check. Its reply in handleMessage launches CreateWorks3Activity with the
 * trimmed name and the selected category's id. When that step returns RESULT_OK, this screen
 * passes RESULT_OK up and closes.
 */
package com.ralnelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.minggo.pluto.logic.RequestBuilder;
import com.minggo.pluto.model.Result;
import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.BookCategory;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ViewUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建作品第一步：书名（查重）与分类，下一步填写标签与简介
 */
public class CreateWorks2Activity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_NEXT = 1;

    private EditText edName;
    private Spinner spCategory;
    private ArrayAdapter<String> categoryAdapter;
    /**
     * Kept in the same order as the spinner entries, so a spinner position indexes the matching
     * category directly.
     */
    private List<BookCategory> categories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_edit);
        ToolbarHelper.with(this, findViewById(R.id.commonToolbar)).setTitle(R.string.adapter_CreateWorks).build();
        edName = (EditText) findViewById(R.id.edWork);
        edName.setHint(R.string.sc_works_name_hint);
        spCategory = (Spinner) findViewById(R.id.sp_Category);
        // Starts empty and is filled only when the category list arrives.
        categoryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item);
        spCategory.setAdapter(categoryAdapter);
        ViewUtils.visible(edName);
        ViewUtils.visible(spCategory);
        Button next = (Button) findViewById(R.id.button_Submit);
        next.setText(R.string.sc_next);
        next.setOnClickListener(this);
        new RequestBuilder<>(handler, BookCategory.class, RequestBuilder.RequestMode.GET__LIST__CACHE_ADVANCE_AND_NETWORK_RETURN)
                .setParamClass(MyParam.AuthorWorksCategoryParam.class).addParams(RequestParams.createParams()).execute();
    }

    @Override
    public void onClick(View v) {
        // Blocks the check until a name is typed and categories have loaded, so the later
        // categories.get never runs against an empty list.
        if (TextUtils.isEmpty(edName.getText().toString().trim()) || categories.isEmpty()) {
            showToast(R.string.search_no_input);
            return;
        }
        // The loading indicator is hidden again in handleMessage when the name check answers.
        showLoading();
        String bookName = null;
        try {
            // The name is URL-encoded as UTF-8 for the request, so a space becomes "+". The next
            // step still receives the plain trimmed text.
            bookName = URLEncoder.encode(edName.getText().toString().trim(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        new RequestBuilder<>(handler, Result.class, RequestBuilder.RequestMode.GET__MODEL__ONLY_NETWORK)
                .setParamClass(MyParam.AuthorWorksNameCheckParam.class).addParams(RequestParams.createParams())
                .addParam("encryptId", UserManager.getEncryptId()).addParam("bookName", bookName).execute();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.w_AuthorWorksCategory:
                if (MessageUtils.hasList(msg)) {
                    // Replaces the whole list and clears the adapter rather than appending, so a
                    // repeated answer does not duplicate entries.
                    categories = MessageUtils.getList(msg);
                    categoryAdapter.clear();
                    for (BookCategory category : categories) {
                        categoryAdapter.add(category.getName());
                    }
                }
                break;
            case R.id.w_AuthorWorksNameCheck:
                hideLoading();
                // The screen moves on only when AuthorHomeActivity.replyOk accepts the reply;
                // otherwise it stays put with the loading indicator hidden.
                if (AuthorHomeActivity.replyOk(this, msg.obj)) {
                    // The selected spinner position indexes categories, which matches the adapter
                    // order built when the list arrived.
                    String typeId = categories.get(spCategory.getSelectedItemPosition()).getId();
                    startActivityForResult(CreateWorks3ActivityAutoBundle
                            .createIntentBuilder(edName.getText().toString().trim(), typeId).createIntent(this), REQUEST_NEXT);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_NEXT && resultCode == Activity.RESULT_OK) {
            // Forwards success to the screen that started this one, and finish removes this step
            // from the back stack.
            setResult(RESULT_OK);
            finish();
        }
    }
}
