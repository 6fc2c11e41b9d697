/*
 * Casts monthly tickets for a book: doInBackground sends the ticket count, the user's encryptId,
 * the book id and the URL-encoded book and nick names to Book/addTicket, and onPostExecute passes
 * the Result on as MSG_ADD_TICKET.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.data.user.UserManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 推荐月票
 */
public class AddTicketTask extends com.minggo.pluto.task.PlutoTask<Void, Void, Result> {
    /**
     * 推荐月票
     */
    public static final int MSG_ADD_TICKET = 1005;
    private Handler handler;
    private int ticket;
    private BookInfo book;
    /**
     * Taken from the caller rather than from UserManager, and sent encoded under nickName.
     */
    private String nickName;

    public AddTicketTask(Handler mHandler, int ticket, BookInfo book, String nickName) {
        super();
        this.handler = mHandler;
        this.ticket = ticket;
        this.book = book;
        this.nickName = nickName;
    }

    @Override
    protected Result doInBackground(Void... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        pairs.put("ticket", ticket);
        pairs.put("encryptId", UserManager.getEncryptId());
        pairs.put("bookId", book.bookId);
        // Both names are encoded inside one try block, so if the first encode throws, neither name
        // is added and the request goes out without them.
        try {
            pairs.put("bookName", URLEncoder.encode(book.bookName, "utf-8"));
            pairs.put("nickName", URLEncoder.encode(this.nickName, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return RequestParams.requestResult("Book/addTicket", pairs);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        handler.obtainMessage(MSG_ADD_TICKET, result).sendToTarget();
    }
}
