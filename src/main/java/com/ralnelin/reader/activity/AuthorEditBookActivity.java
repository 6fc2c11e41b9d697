/*
 * Edits a book's introduction. On create it fetches the book details and fills the text box from
 * their detail field. On submit it posts the edited text from a background PlutoTask. Both replies
 * arrive through handleMessage: the details under R.id.w_AuthorWorksDetail and the save result
 * under MSG_EDIT_BOOK. A successful save shows a toast, returns RESULT_OK and closes the page
 * through AuthorHomeActivity.finishIfSaved.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.minggo.pluto.task.PlutoTask;
import com.minggo.pluto.logic.RequestBuilder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.api.ApiConstants;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.ViewUtils;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.util.Map;

/**
 * 编辑作品简介
 */
public class AuthorEditBookActivity extends BaseActivity implements View.OnClickListener {
    /**
     * This is the what code for the save reply, which handleMessage tells apart from the details
     * reply.
     */
    private static final int MSG_EDIT_BOOK = 1;
    @AutoBundleField
    public String bookId;

    private EditText edDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_edit);
        AutoBundle.bind(this);
        ToolbarHelper.with(this, findViewById(R.id.commonToolbar)).setTitle(R.string.sc_author_edit_book).build();
        edDetail = (EditText) findViewById(R.id.ed_PublishContent);
        edDetail.setHint(R.string.sc_works_intro_hint);
        ViewUtils.visible(edDetail);
        findViewById(R.id.button_Submit).setOnClickListener(this);
        // The details request needs bookId, so it is sent after AutoBundle.bind. If the reply
        // object is null, the box keeps only its hint.
        new RequestBuilder<>(handler, BookInfo.class, RequestBuilder.RequestMode.GET__MODEL__ONLY_NETWORK)
                .setParamClass(MyParam.AuthorWorksDetailParam.class).addParams(RequestParams.createParams())
                .addParam("encryptId", UserManager.getEncryptId()).addParam("bookId", bookId).execute();
    }

    @Override
    public void onClick(View v) {
        showLoading();
        // The text is read on the main thread before the task starts, because doInBackground must
        // not touch the EditText.
        final String detail = edDetail.getText().toString();
        new PlutoTask<Void, Void, Result>() {
            @Override
            protected Result doInBackground(Void... params) {
                Map<String, Object> pairs = RequestParams.createParams();
                pairs.put("encryptId", UserManager.getEncryptId());
                pairs.put("bookId", bookId);
                pairs.put("detail", detail);
                return RequestParams.requestResult(ApiConstants.AUTHOR_BOOK_EDIT_BOOK, pairs);
            }

            @Override
            protected void onPostExecute(Result result) {
                // Posting to handler routes the save result through handleMessage, next to the
                // details reply.
                handler.obtainMessage(MSG_EDIT_BOOK, result).sendToTarget();
            }
        }.execute();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.w_AuthorWorksDetail:
                if (msg.obj != null) {
                    edDetail.setText(((BookInfo) msg.obj).detail);
                }
                break;
            case MSG_EDIT_BOOK:
                hideLoading();
                AuthorHomeActivity.finishIfSaved(this, msg.obj, R.string.sc_saved);
                break;
        }
    }
}
