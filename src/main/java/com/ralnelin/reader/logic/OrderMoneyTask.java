/*
 * Asks BookOrder/getOrderMoney for the amount of a batch order, sending book, chapter, batch count
 * and encryptId, and posts the OrderInfo reply to the handler as MSG_ORDER_MONEY.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.OrderInfo;
import com.ralnelin.reader.data.user.UserManager;

import java.util.Map;

/**
 * 书籍批量订购金额
 *
 */
public class OrderMoneyTask extends com.minggo.pluto.task.PlutoTask<Void, Void, OrderInfo> {
    /**
     * 批量订购金额
     */
    public static final int MSG_ORDER_MONEY = 1008;
    private Handler handler;
    private int bookId, menuId;
    private int batchNum;

    /**
     * The three ints use the same keys as in AddOrderTask, bookId, menuId and batch_num, but no
     * auto flag is sent.
     */
    public OrderMoneyTask(Handler handler, int bookId, int menuId, int batchNum) {
        super();
        this.handler = handler;
        this.bookId = bookId;
        this.batchNum = batchNum;
        this.menuId = menuId;
    }

    @Override
    protected OrderInfo doInBackground(Void... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        pairs.put("bookId", bookId);
        pairs.put("menuId", menuId);
        pairs.put("batch_num", batchNum);
        pairs.put("encryptId", UserManager.getEncryptId());
        // The reply is read as an OrderInfo through requestSecureObject and passed on as is.
        return RequestParams.requestSecureObject("BookOrder/getOrderMoney", pairs, OrderInfo.class);
    }


    @Override
    protected void onPostExecute(OrderInfo orderInfo) {
        super.onPostExecute(orderInfo);
        handler.obtainMessage(MSG_ORDER_MONEY, orderInfo).sendToTarget();
    }
}
