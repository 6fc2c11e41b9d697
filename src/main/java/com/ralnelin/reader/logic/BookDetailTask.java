/*
 * Returns one book's detail. It first parses any cached JSON stored under "bookinfo_" plus the
 * book id, and returns that straight away when there is no network. When online it requests
 * "Book/detail". A successful reply with an empty errorMsg replaces both the returned object and
 * the cached JSON, while any other reply leaves the cached copy as the answer. The handler
 * receives the BookInfo under MSG_BOOK_DETAIL, which can be null when nothing was cached and the
 * request gave nothing usable.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.cache.CacheStore;
import com.ralnelin.reader.common.ApiException;
import com.ralnelin.reader.api.HttpRequester;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.util.NetworkUtils;
import com.ralnelin.reader.util.StringUtils;

import java.io.IOException;
import java.util.Map;

/**
 * <p/>
 * 获取单本书信息
 */
public class BookDetailTask extends com.minggo.pluto.task.PlutoTask<Boolean, Void, BookInfo> {

    public static final int MSG_BOOK_DETAIL = 1015;
    public static final String CACHE_KEY_PREFIX = "bookinfo_";
    private int bookId;
    private String recommendId;
    private Handler handler;
    private BookInfo bookInfo;
    private Context context;

    public BookDetailTask(Context context, int bookId, Handler handler) {
        this.bookId = bookId;
        this.handler = handler;
        this.context = context;
    }

    /**
     * recommendId is optional and is only sent when non-empty.
     */
    public BookDetailTask(Context context, int bookId, String recommendId, Handler handler) {
        this.bookId = bookId;
        this.recommendId = recommendId;
        this.handler = handler;
        this.context = context;
    }


    @Override
    protected BookInfo doInBackground(Boolean... params) {
        Result result = null;
        Map<String, Object> p = RequestParams.createParams();
        p.put("bookId", bookId);
        p.put("encryptId", UserManager.getEncryptId());

        if (!TextUtils.isEmpty(recommendId)) {
            p.put("recommendId", recommendId);
        }
        // The cache is read before the network check so that it can serve as the fallback on every
        // failure path below.
        String cacheContent = CacheStore.getInstance().get(CACHE_KEY_PREFIX + bookId);
        if (!StringUtils.isEmpty(cacheContent)) {
            bookInfo = gson.fromJson(cacheContent, BookInfo.class);
        }

        if (!NetworkUtils.isConnected(context)) {
            return bookInfo;
        }

        try {
            result = HttpRequester.request("Book/detail", p, false, false);
        } catch (ApiException e) {
            e.printStackTrace();
        }

        // A null result comes from a caught ApiException, and the cached copy, or null, is
        // returned instead.
        if (result == null) {
            return bookInfo;
        } else if (result.success && StringUtils.isEmpty(result.errorMsg)) {
            bookInfo = gson.fromJson(result.content, BookInfo.class);
            try {
                // If writing the cache fails, the error is only logged and the freshly parsed
                // bookInfo is still returned.
                CacheStore.getInstance().put(CACHE_KEY_PREFIX + bookId, result.content);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bookInfo;
    }

    @Override
    protected void onPostExecute(BookInfo bookInfos) {
        super.onPostExecute(bookInfos);
        handler.obtainMessage(MSG_BOOK_DETAIL, bookInfos).sendToTarget();
    }
}
