/*
 * Loads the current user's collection list through RequestParams.postCached and posts it to the
 * Handler as MSG_LIST_LOADED. The request carries the encrypt id, last_time from MessageUtils and
 * an attr value from preferences. The cache key it passes equals BookCollectCache.getCacheKey(),
 * and the Handler and MSG_LIST_ERROR are handed to postCached as well.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.os.Handler;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.common.PreferenceUtil;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.util.MessageUtils;

import java.util.List;
import java.util.Map;

/**
 * 收藏列表任务，执行数据的请求和缓存。包括缓存数据的获取。
 */
public class BookCollectListTask extends PlutoTask<Void, Void, List<BookInfo>> {
    public static final int MSG_LIST_LOADED = 10081;
    public static final int MSG_LIST_ERROR = 10082;
    public static final String CACHE_KEY_PREFIX = "book_collection_";
    private Handler handler;
    private Context context;

    public BookCollectListTask(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    @Override
    protected List<BookInfo> doInBackground(Void... params) {
        String lastTime = MessageUtils.getLastTime(context);
        String encryptId = UserManager.getEncryptId();
        Map<String, Object> map = RequestParams.createParams();
        map.put("encryptId", encryptId);
        map.put("last_time", lastTime);
        // The stored "BOOK_COLLECT_SEX_INT" preference is sent as attr; when nothing is stored,
        // the value sent is 1.
        map.put("attr", PreferenceUtil.getInt(context, "BOOK_COLLECT_SEX_INT", 1));
        List<BookInfo> list = RequestParams.postCached("BookCollect/bookcollectlist", map, CACHE_KEY_PREFIX + encryptId, handler, MSG_LIST_ERROR, C.CACHE_HOUR_WEEK, BookInfo.class);
        if (list == null) {
            return null;
        }
        return list;
    }

    @Override
    protected void onPostExecute(List<BookInfo> result) {
        super.onPostExecute(result);
        // MSG_LIST_LOADED is sent even when the list is null, so receivers must check msg.obj
        // before using it.
        handler.obtainMessage(MSG_LIST_LOADED, result).sendToTarget();
    }
}
