/*
 * Sends a reward of a gift for a book on behalf of the current user and posts the server's Result
 * under MSG_REWARD_SEND. The gift, book, nickname and message all come from the constructor. Their
 * text fields are URL-encoded as UTF-8 before being added to the parameters.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.RewardGift;
import com.ralnelin.reader.data.user.UserManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 打赏
 */
public class RewardSendTask extends PlutoTask<Void, Void, Result> {
    public static final int MSG_REWARD_SEND = 1006;
    private Handler handler;
    private RewardGift gift;
    private BookInfo book;
    private String nickName;
    private String content;

    public RewardSendTask(Handler handler, RewardGift gift, BookInfo book, String nickName, String content) {
        this.handler = handler;
        this.gift = gift;
        this.book = book;
        this.nickName = nickName;
        this.content = content;
    }

    @Override
    protected Result doInBackground(Void... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        pairs.put("encryptId", UserManager.getEncryptId());
        // The book and gift must be non-null; their fields are read directly here.
        pairs.put("bookId", book.bookId);
        pairs.put("money", gift.money);
        // For example, a num of 0 or a negative num sends 1, while a num of 3 sends 3.
        pairs.put("num", Math.max(gift.num, 1)); // a screen without a count (RewardActivity) sends one
        try {
            // A null gift name, book name, nickname or content makes URLEncoder.encode throw
            // NullPointerException, which this catch does not handle.
            pairs.put("name", URLEncoder.encode(gift.name, "utf-8"));
            pairs.put("bookName", URLEncoder.encode(book.bookName, "utf-8"));
            pairs.put("nickName", URLEncoder.encode(nickName, "utf-8"));
            pairs.put("content", URLEncoder.encode(content, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return RequestParams.requestResult("BookReward/addReward", pairs);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        // The Result may be null, and it is passed to the handler unchanged.
        handler.obtainMessage(MSG_REWARD_SEND, result).sendToTarget();
    }
}
