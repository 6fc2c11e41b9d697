/*
 * Loads a user's bookshelf by uid, unwraps the book list from the BooksShelfModel reply and posts
 * it as MSG_USER_SHELF.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.bookshelf.BooksShelfModel;

import java.util.List;
import java.util.Map;

/**
 * 某个用户（uid）的书架
 */
public class BookShelfLoadTask extends PlutoTask<Void, Void, List<BookInfo>> {
    public static final int MSG_USER_SHELF = 1003;
    private Handler handler;
    private String userId;

    public BookShelfLoadTask(Handler handler, String userId) {
        this.handler = handler;
        this.userId = userId;
    }

    @Override
    protected List<BookInfo> doInBackground(Void... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        // The id goes under uid rather than encryptId, so the shelf of any user id given can be
        // requested.
        pairs.put("uid", userId);
        BooksShelfModel model = RequestParams.requestObject("BookCollect/bookcollectlist", pairs, BooksShelfModel.class);
        // A null model becomes a null list instead of an exception, so the handler must accept
        // null.
        return model == null ? null : model.getBookCollectList();
    }

    @Override
    protected void onPostExecute(List<BookInfo> result) {
        super.onPostExecute(result);
        handler.obtainMessage(MSG_USER_SHELF, result).sendToTarget();
    }
}
