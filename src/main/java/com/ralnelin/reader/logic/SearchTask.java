/*
 * Searches books by keyword, one page at a time, optionally narrowed by a type, and posts the list
 * to the handler as MSG_SEARCH_RESULT. The two constructors differ only in the type. Without a
 * type, no type parameter is sent.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;
import android.text.TextUtils;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.BookInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * 按关键字搜索书籍
 */
public class SearchTask extends PlutoTask<Void, Void, List<BookInfo>> {
    public static final int MSG_SEARCH_RESULT = 1002;
    private Handler handler;
    private int page;
    private int pageSize;
    private String key;
    /**
     * Stays null when the four-argument constructor is used.
     */
    private String type;

    public SearchTask(Handler handler, int page, int pageSize, String key) {
        this.handler = handler;
        this.page = page;
        this.pageSize = pageSize;
        this.key = key;
    }

    public SearchTask(Handler handler, int page, int pageSize, String key, String type) {
        this(handler, page, pageSize, key);
        this.type = type;
    }

    @Override
    protected List<BookInfo> doInBackground(Void... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        pairs.put("pn", page);
        pairs.put("ps", pageSize);
        try {
            // The key is percent-encoded as UTF-8, so a space becomes "+". A null key makes encode
            // throw NullPointerException, which is not caught here.
            pairs.put("key", URLEncoder.encode(key, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // TextUtils.isEmpty covers both null and empty strings, so omitting the type and passing
        // an empty type give the same request.
        if (!TextUtils.isEmpty(type)) {
            pairs.put("type", type);
        }
        return RequestParams.requestList("Search/searchlist", pairs, BookInfo.class);
    }

    @Override
    protected void onPostExecute(List<BookInfo> result) {
        super.onPostExecute(result);
        handler.obtainMessage(MSG_SEARCH_RESULT, result).sendToTarget();
    }
}
