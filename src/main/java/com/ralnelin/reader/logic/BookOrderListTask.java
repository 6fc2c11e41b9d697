/*
 * Requests one page of the current user's book order list and posts the parsed BookInfo list to
 * the Handler as MSG_ORDER_LIST. Page size, page number and last_time all come from the
 * constructor rather than from preferences, so the caller decides which page to load.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.data.user.UserManager;

import java.util.List;
import java.util.Map;

public class BookOrderListTask extends PlutoTask<Void, Void, List<BookInfo>> {
    public static final int MSG_ORDER_LIST = 10091;

    private Handler handler;
    private int pageNumber;
    private int pageSize;
    private String lastTime;

    /**
     * Mind the argument order: lastTime, pageSize, pageNumber. They are sent as last_time, ps and
     * pn.
     */
    public BookOrderListTask(Handler handler, String lastTime, int pageSize, int pageNumber) {
        this.handler = handler;
        this.lastTime = lastTime;
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
    }

    @Override
    protected List<BookInfo> doInBackground(Void... params) {
        String encryptId = UserManager.getEncryptId();
        Map<String, Object> map = RequestParams.createParams();
        map.put("encryptId", encryptId);
        map.put("ps", pageSize);
        map.put("pn", pageNumber);
        map.put("last_time", lastTime);

        return RequestParams.post("BookOrder/bookOrderList", map, BookInfo.class);
    }

    @Override
    protected void onPostExecute(List<BookInfo> result) {
        super.onPostExecute(result);
        // The list is passed unchecked as msg.obj.
        handler.obtainMessage(MSG_ORDER_LIST, result).sendToTarget();
    }
}
