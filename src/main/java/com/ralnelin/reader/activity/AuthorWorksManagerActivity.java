/*
 * Shows one of the author's books and routes to its sub-screens. onCreate binds bookId, wires
 * every id in ENTRY_IDS to onClick and calls loadDetail, whose network reply fills title,
 * introduction, word count and cover in handleMessage. Each sub-screen is opened for
 * REQUEST_CHANGED with the same bookId; when one returns RESULT_OK, this screen marks its own
 * result OK and loads the detail again so the shown data follows the change.
 */
package com.ralnelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minggo.pluto.logic.RequestBuilder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.imageloader.ImageLoader;
import com.ralnelin.reader.logic.MyParam;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

/**
 * 作品管理：作品信息，进入编辑、章节、草稿、签约与稿费
 */
public class AuthorWorksManagerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * One request code for every sub-screen, so onActivityResult does not tell them apart.
     */
    private static final int REQUEST_CHANGED = 1;
    /**
     * Buttons handled by onClick; an id added here but not to the switch falls to the default
     * branch and opens the income screen.
     */
    private static final int[] ENTRY_IDS = {R.id.btn_EditBook, R.id.btn_MenuList, R.id.btn_DraftList, R.id.btn_ApplySign, R.id.btn_Money};
    @AutoBundleField
    public String bookId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_works_manager);
        AutoBundle.bind(this);
        ToolbarHelper.with(this, findViewById(R.id.commonToolbar)).setTitle(R.string.adapter_WorksManage).build();
        for (int id : ENTRY_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        loadDetail();
    }

    /**
     * Called at start and after any child reports a change; each call issues a fresh network-only
     * request.
     */
    private void loadDetail() {
        new RequestBuilder<>(handler, BookInfo.class, RequestBuilder.RequestMode.GET__MODEL__ONLY_NETWORK)
                .setParamClass(MyParam.AuthorWorksDetailParam.class).addParams(RequestParams.createParams())
                .addParam("encryptId", UserManager.getEncryptId()).addParam("bookId", bookId).execute();
    }

    @Override
    public void handleMessage(Message msg) {
        // A null reply changes nothing on screen.
        if (msg.what == R.id.w_AuthorWorksDetail && msg.obj != null) {
            BookInfo book = (BookInfo) msg.obj;
            ((TextView) findViewById(R.id.tv_BookName)).setText(book.bookName);
            ((TextView) findViewById(R.id.tv_BookIntroduce)).setText(book.detail);
            ((TextView) findViewById(R.id.tv_WordCount)).setText(getString(R.string.write_WordCountFormat, String.valueOf(book.wordsum)));
            ImageLoader.getInstance(this).displayImage((ImageView) findViewById(R.id.iv_Webface), book.webface);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_EditBook:
                intent = AuthorEditBookActivityAutoBundle.createIntentBuilder(bookId).createIntent(this);
                break;
            case R.id.btn_MenuList:
                intent = AuthorMenuActivityAutoBundle.createIntentBuilder(bookId).createIntent(this);
                break;
            case R.id.btn_DraftList:
                intent = AuthorDraftMenuActivityAutoBundle.createIntentBuilder(bookId).createIntent(this);
                break;
            case R.id.btn_ApplySign:
                intent = AuthorApplySignActivityAutoBundle.createIntentBuilder(bookId).createIntent(this);
                break;
            // Covers btn_Money, the last entry in ENTRY_IDS.
            default:
                intent = AuthorMoneyActivityAutoBundle.createIntentBuilder(bookId).createIntent(this);
                break;
        }
        startActivityForResult(intent, REQUEST_CHANGED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHANGED && resultCode == Activity.RESULT_OK) {
            // Propagates the change upward, so whoever opened this screen for a result also
            // receives RESULT_OK when it finishes.
            setResult(RESULT_OK);
            loadDetail();
        }
    }
}
