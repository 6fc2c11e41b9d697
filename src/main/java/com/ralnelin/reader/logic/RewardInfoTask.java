/*
 * Loads reward information for one book, using the current user's id, and posts a single
 * RewardInfo to the handler as MSG_REWARD_INFO.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.RewardInfo;
import com.ralnelin.reader.data.user.UserManager;

import java.util.Map;

/**
 * 打赏信息：礼物列表与用户余额
 */
public class RewardInfoTask extends PlutoTask<Void, Void, RewardInfo> {
    public static final int MSG_REWARD_INFO = 1003;
    private Handler handler;
    private int bookId;

    public RewardInfoTask(Handler handler, int bookId) {
        this.handler = handler;
        this.bookId = bookId;
    }

    @Override
    protected RewardInfo doInBackground(Void... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        pairs.put("bookId", bookId);
        pairs.put("encryptId", UserManager.getEncryptId());
        // Parses the reply as one RewardInfo object rather than a list; the object may be null,
        // and the handler receives it unchanged.
        return RequestParams.requestObject("BookReward/showReward", pairs, RewardInfo.class);
    }

    @Override
    protected void onPostExecute(RewardInfo result) {
        super.onPostExecute(result);
        handler.obtainMessage(MSG_REWARD_INFO, result).sendToTarget();
    }
}
