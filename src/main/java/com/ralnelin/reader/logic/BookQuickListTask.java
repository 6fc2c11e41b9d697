/*
 * Fetches the current user's quick-order book list from BookOrder/getBookQuickList, with only the
 * encryptId as parameter, and posts the list to the handler as C.W_QUICK_ORDER_LIST.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.data.user.UserManager;

import java.util.List;
import java.util.Map;

/**
 * 获取书籍快速订购列表
 */
public class BookQuickListTask extends com.minggo.pluto.task.PlutoTask<Void, Void, List<BookInfo>> {
    private Handler handler;


    public BookQuickListTask(Handler mHandler) {
        super();
        this.handler = mHandler;
    }

    @Override
    protected List<BookInfo> doInBackground(Void... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        pairs.put("encryptId", UserManager.getEncryptId());
        // requestList is given BookInfo.class, so each list entry is built as a BookInfo.
        return RequestParams.requestList("BookOrder/getBookQuickList", pairs, BookInfo.class);
    }


    @Override
    protected void onPostExecute(List<BookInfo> borrowBooks) {
        super.onPostExecute(borrowBooks);
        // The list goes out unchanged as the message object; the handler must cope with whatever
        // requestList returned.
        handler.obtainMessage(C.W_QUICK_ORDER_LIST, borrowBooks).sendToTarget();
    }
}
