/*
 * Fetches a page of books recommended at the end of a given book and posts the list, or null, to
 * the handler as MSG_RELATED_BOOKS.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.BookInfo;

import java.util.List;
import java.util.Map;

/**
 * 读完页的相关作品（书籍列表）
 */
public class RelatedBooksTask extends PlutoTask<Void, Void, List<BookInfo>> {
    public static final int MSG_RELATED_BOOKS = 1002;
    private Handler handler;
    private int bookId;
    private int page;
    private int pageSize;

    /**
     * Unlike the other tasks here, bookId comes before the handler in the parameter list, so call
     * sites must keep that order.
     */
    public RelatedBooksTask(int bookId, Handler handler, int page, int pageSize) {
        this.handler = handler;
        this.bookId = bookId;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    protected List<BookInfo> doInBackground(Void... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        pairs.put("bookId", bookId);
        // The page and page size are sent as pn and ps exactly as the caller passed them.
        pairs.put("pn", page);
        pairs.put("ps", pageSize);
        return RequestParams.requestList("Book/bookEndRecommend", pairs, BookInfo.class);
    }

    @Override
    protected void onPostExecute(List<BookInfo> result) {
        super.onPostExecute(result);
        handler.obtainMessage(MSG_RELATED_BOOKS, result).sendToTarget();
    }
}
