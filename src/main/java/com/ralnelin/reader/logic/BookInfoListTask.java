/*
 * Copies the caller's string parameters into a fresh request map, fetches a BookInfo list from
 * path and posts it to the handler under what. The public constructor fixes the category list path
 * and MSG_BOOK_LIST; subclasses give their own path and message code through the protected
 * constructor.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.C;

import java.util.List;
import java.util.Map;

/**
 * 分类书籍列表；子类可换请求地址和消息
 */
public class BookInfoListTask extends PlutoTask<Void, Void, List<BookInfo>> {
    public static final int MSG_BOOK_LIST = C.W_BOOK_CATEGORY_LIST;
    private Handler handler;
    /**
     * Kept by reference and read only when the task runs, so entries changed before then are what
     * gets sent.
     */
    private Map<String, String> params;
    private String path;
    private int what;

    public BookInfoListTask(Handler handler, Map<String, String> params) {
        this(handler, params, "Book/getBookListByType", MSG_BOOK_LIST);
    }

    protected BookInfoListTask(Handler handler, Map<String, String> params, String path, int what) {
        this.handler = handler;
        this.params = params;
        this.path = path;
        this.what = what;
    }

    @Override
    protected List<BookInfo> doInBackground(Void... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        // Caller entries are copied after createParams, so a caller key with the same name
        // replaces the default entry.
        pairs.putAll(this.params);
        return RequestParams.requestList(path, pairs, BookInfo.class);
    }

    @Override
    protected void onPostExecute(List<BookInfo> result) {
        super.onPostExecute(result);
        // The list is posted unchecked, so the handler may get null or an empty list.
        handler.obtainMessage(what, result).sendToTarget();
    }
}
