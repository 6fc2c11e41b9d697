/*
 * Looks up a book's monthly ticket standing: the constructor's bookId and the user's encryptId are
 * sent to Book/getBookTicket, the reply is read as a RecommendInfo, and that object reaches the
 * handler as MSG_BOOK_TICKET.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.RecommendInfo;
import com.ralnelin.reader.data.user.UserManager;

import java.util.Map;

/**
 * 获取本书月票情况
 *
 */
public class BookTicketTask extends com.minggo.pluto.task.PlutoTask<String, Void, RecommendInfo> {
    /**
     * 获取本书月票情况
     */
    public static final int MSG_BOOK_TICKET = 1004;
    /**
     * 书ID
     */
    private String bookId;
    private Handler handler;

    public BookTicketTask(Handler mHandler, String bookId) {
        super();
        this.handler = mHandler;
        // The bookId is kept as the String given; any values passed to doInBackground(String...) are ignored.
        this.bookId = bookId;
    }

    @Override
    protected RecommendInfo doInBackground(String... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        pairs.put("bookId", bookId);
        pairs.put("encryptId", UserManager.getEncryptId());
        // The result comes from requestSecureObject with RecommendInfo.class, and onPostExecute
        // forwards it without a null check.
        return RequestParams.requestSecureObject("Book/getBookTicket", pairs, RecommendInfo.class);
    }

    @Override
    protected void onPostExecute(RecommendInfo recommendInfo) {
        super.onPostExecute(recommendInfo);
        handler.obtainMessage(MSG_BOOK_TICKET, recommendInfo).sendToTarget();
    }
}
