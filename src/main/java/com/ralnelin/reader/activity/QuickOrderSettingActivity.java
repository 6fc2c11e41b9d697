/*
 * Lists the books with quick ordering switched on and removes one when it is tapped. onCreate sets
 * the empty-state text and starts BookQuickListTask, whose reply under C.W_QUICK_ORDER_LIST
 * replaces books. A tap sends the removal request on a background task and posts
 * C.W_DEL_QUICK_ORDER_ITEM. That message carries the book on success or the Result otherwise.
 * handleMessage then turns off the local auto-buy preference and drops the row, or reports the
 * failure. showBooks keeps the adapter's strings in the same order as books.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.R;
import com.ralnelin.reader.api.ApiConstants;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.common.PreferenceUtil;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.logic.BookQuickListTask;
import com.ralnelin.reader.util.MessageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 快捷订阅：开启了自动订阅的书籍，点击一本即取消其自动订阅
 */
public class QuickOrderSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Not final, because a list reply replaces it wholesale. Row positions in the adapter are
     * indexes into it.
     */
    private List<BookInfo> books = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_simple_list);
        ToolbarHelper.with(this, findViewById(R.id.commonToolbar)).setTitle(R.string.pref_quickOrder).build();
        TextView empty = (TextView) findViewById(R.id.tv_ErrorMsg);
        empty.setText(R.string.sc_quick_order_empty);
        ListView listView = (ListView) findViewById(R.id.lv_ScreenList);
        listView.setEmptyView(empty);
        // The adapter holds only display strings. The BookInfo for a row is found at the same
        // position in books.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        new BookQuickListTask(handler).execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final BookInfo book = books.get(position);
        new PlutoTask<Void, Void, Result>() {
            @Override
            protected Result doInBackground(Void... params) {
                Map<String, Object> pairs = RequestParams.createParams();
                pairs.put("encryptId", UserManager.getEncryptId());
                pairs.put("bookId", book.bookId);
                return RequestParams.requestResult(ApiConstants.BOOK_ORDER_DEL_USER_BOOK_QUICK, pairs);
            }

            @Override
            protected void onPostExecute(Result result) {
                // The type of the message object carries the outcome: a BookInfo means removed,
                // and anything else (a Result or null) means failure.
                handler.obtainMessage(C.W_DEL_QUICK_ORDER_ITEM, result != null && result.success ? book : result).sendToTarget();
            }
        }.execute();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case C.W_QUICK_ORDER_LIST:
                if (MessageUtils.hasList(msg)) {
                    books = MessageUtils.getList(msg);
                    showBooks();
                }
                break;
            case C.W_DEL_QUICK_ORDER_ITEM:
                if (msg.obj instanceof BookInfo) {
                    // 阅读页与订阅页读的本地自动订阅开关一并关闭
                    PreferenceUtil.putString(this, "USER_CONFIG", "IS_AUTO_BUY" + UserManager.getEncryptId()
                            + ((BookInfo) msg.obj).bookId, "0");
                    // The book is taken out of books and every row is rebuilt from it, so
                    // positions stay aligned after the removal.
                    books.remove(msg.obj);
                    showBooks();
                    showToast(R.string.delete_success);
                } else {
                    AuthorHomeActivity.replyOk(this, msg.obj);
                }
                break;
        }
    }

    private void showBooks() {
        // Clears and re-adds every row from books, so the adapter mirrors the list's current
        // order.
        adapter.clear();
        for (BookInfo book : books) {
            adapter.add(getString(R.string.sc_quick_order_item, book.bookName));
        }
    }
}
