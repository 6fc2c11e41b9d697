/*
 * Places a chapter order by sending book, chapter, batch count and auto-order flag with the user's
 * encryptId to BookOrder/newAddOrder, then forwards the Result to the handler as MSG_ADD_ORDER.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.data.user.UserManager;

import java.util.Map;

/**
 * 订购、批量订购、自动订购
 *
 */
public class AddOrderTask extends com.minggo.pluto.task.PlutoTask<Void, Void, Result> {
    /**
     * 订购
     */
    public static final int MSG_ADD_ORDER = 10003;
    private Handler handler;
    private int bookId, menuId;
    /**
     * 是否自动订购
     */
    private int autoPay;
    /**
     * 批量订购数
     */
    private int batchNum;


    /**
     * batchNum comes before autoPay here although the fields are declared the other way round;
     * both are int, so swapped arguments still compile.
     */
    public AddOrderTask(Handler mHandler, int bookId, int menuId, int batchNum, int autoPay) {
        super();
        this.handler = mHandler;
        this.bookId = bookId;
        this.menuId = menuId;
        this.batchNum = batchNum;
        this.autoPay = autoPay;
    }


    @Override
    protected Result doInBackground(Void... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        pairs.put("bookId", bookId);
        pairs.put("menuId", menuId);
        // The auto-order flag goes out under the key auto and the batch count under batch_num.
        pairs.put("auto", autoPay);
        pairs.put("batch_num", batchNum);
        pairs.put("encryptId", UserManager.getEncryptId());
        return RequestParams.requestResult("BookOrder/newAddOrder", pairs);
    }


    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        handler.obtainMessage(MSG_ADD_ORDER, result).sendToTarget();
    }
}
