/*
 * Buys a commodity by id for the current user and posts the Result, unchecked and possibly null,
 * under the resource id w_CommodityBuy.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.data.user.UserManager;

import java.util.Map;

/**
 * 兑换道具
 */
public class BuyPropTask extends PlutoTask<Void, Void, Result> {
    private Handler handler;
    private int commodityId;

    public BuyPropTask(Handler handler, int commodityId) {
        this.handler = handler;
        this.commodityId = commodityId;
    }

    @Override
    protected Result doInBackground(Void... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        // getEncryptId gives an empty string when nobody is logged in, and the purchase request is
        // still sent.
        pairs.put("encryptId", UserManager.getEncryptId());
        pairs.put("commodityId", commodityId);
        return RequestParams.requestResult("Commodity/buyCommodity", pairs);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        // Success and failure share this one message; the handler reads the Result to tell them
        // apart.
        handler.obtainMessage(R.id.w_CommodityBuy, result).sendToTarget();
    }
}
