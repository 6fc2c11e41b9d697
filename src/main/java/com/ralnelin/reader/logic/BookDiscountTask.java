/*
 * Posts one page of the discount book list and sends the parsed list to the handler under
 * MSG_DISCOUNT_LIST.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.api.RequestParams;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * <p/>
 * 限时打折集合
 */
public class BookDiscountTask extends com.minggo.pluto.task.PlutoTask<Void, Void, List<BookInfo>> {

    public static final int MSG_DISCOUNT_LIST = 1001;

    private Handler handler;
    private int pageNum,pageSize;

    public BookDiscountTask(Handler handler, int pageNum, int pageSize) {
        this.handler = handler;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    protected List<BookInfo> doInBackground(Void... params) {
        Map<String, Object> p = RequestParams.createParams();
        p.put("pn", pageNum);
        p.put("ps", pageSize);
        // The extra string differs for each page number and size. For example, pn 2 with ps 20
        // gives "book_discount_list_2_20", so pages never share a key.
        return RequestParams.post("Book/bookDiscountList", p, String.format(Locale.getDefault(), "book_discount_list_%d_%d", this.pageNum, this.pageSize), BookInfo.class);
    }

    @Override
    protected void onPostExecute(List<BookInfo> bookInfos) {
        super.onPostExecute(bookInfos);
        handler.obtainMessage(MSG_DISCOUNT_LIST, bookInfos).sendToTarget();
    }
}
