/*
 * Fetches the batch-order options and amounts for a book and menuId on behalf of the current user,
 * and posts the list to the handler. The message code is the resource id w_GetBatchOrderMoney
 * rather than a constant in this class.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.BatchOrder;
import com.ralnelin.reader.data.user.UserManager;

import java.util.List;
import java.util.Map;

/**
 * 批量订购选项及金额
 */
public class BatchOrderTask extends PlutoTask<Void, Void, List<BatchOrder>> {
    private Handler handler;
    private String bookId;
    private String menuId;

    public BatchOrderTask(Handler handler, String bookId, String menuId) {
        this.handler = handler;
        this.bookId = bookId;
        this.menuId = menuId;
    }

    @Override
    protected List<BatchOrder> doInBackground(Void... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        // getEncryptId gives an empty string when nobody is logged in, and the request is still
        // sent.
        pairs.put("encryptId", UserManager.getEncryptId());
        pairs.put("bookId", bookId);
        pairs.put("menuId", menuId);
        return RequestParams.requestList("BookOrder/getBatchOrderMoney", pairs, BatchOrder.class);
    }

    @Override
    protected void onPostExecute(List<BatchOrder> result) {
        super.onPostExecute(result);
        // The list is passed on exactly as requestList returned it, with no null or empty check.
        handler.obtainMessage(R.id.w_GetBatchOrderMoney, result).sendToTarget();
    }
}
