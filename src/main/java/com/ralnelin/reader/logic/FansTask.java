/*
 * Fetches a book's fan list by numeric bookId and posts it, unchecked, as MSG_FANS.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Fans;

import java.util.List;
import java.util.Map;

/**
 * 书籍粉丝列表
 */
public class FansTask extends PlutoTask<Void, Void, List<Fans>> {
    public static final int MSG_FANS = 1002;
    private Handler handler;
    private int bookId;

    public FansTask(Handler handler, int bookId) {
        this.handler = handler;
        this.bookId = bookId;
    }

    @Override
    protected List<Fans> doInBackground(Void... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        // The book id is an int here, unlike the string bookId sent by BatchOrderTask.
        pairs.put("bookId", bookId);
        return RequestParams.requestList("Fans/getFansList", pairs, Fans.class);
    }

    @Override
    protected void onPostExecute(List<Fans> result) {
        super.onPostExecute(result);
        handler.obtainMessage(MSG_FANS, result).sendToTarget();
    }
}
