/*
 * Requests the most recent rewards given to one book and posts the list to the handler as
 * MSG_LAST_REWARD.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.LastRewardInfo;

import java.util.List;
import java.util.Map;

/**
 * 最近打赏
 */
public class LastRewardTask extends PlutoTask<Void, Void, List<LastRewardInfo>> {
    public static final int MSG_LAST_REWARD = 4101;
    private Handler handler;
    /**
     * Set once in the constructor, so one task instance always covers exactly one book.
     */
    private int bookId;

    public LastRewardTask(Handler handler, int bookId) {
        this.handler = handler;
        this.bookId = bookId;
    }

    @Override
    protected List<LastRewardInfo> doInBackground(Void... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        // Only the book id is added to the common parameters; no user id is sent with this
        // request.
        pairs.put("bookId", bookId);
        return RequestParams.requestList("BookReward/lastRewardInfo", pairs, LastRewardInfo.class);
    }

    @Override
    protected void onPostExecute(List<LastRewardInfo> result) {
        super.onPostExecute(result);
        // The list may be null, and the handler receives it unchanged in obj.
        handler.obtainMessage(MSG_LAST_REWARD, result).sendToTarget();
    }
}
