package com.ralnelin.reader.logic;

import android.os.Handler;

import com.minggo.pluto.f.d;
import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.data.user.UserManager;

import java.util.Map;

/**
 * 兑换道具
 */
public class BuyPropTask extends d<Void, Void, Result> {
    private Handler handler;
    private int commodityId;

    public BuyPropTask(Handler handler, int commodityId) {
        this.handler = handler;
        this.commodityId = commodityId;
    }

    @Override
    protected Result a(Void... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        pairs.put("encryptId", UserManager.getEncryptId());
        pairs.put("commodityId", commodityId);
        return RequestParams.requestResult("Commodity/buyCommodity", pairs);
    }

    @Override
    protected void a(Result result) {
        super.a(result);
        handler.obtainMessage(R.id.w_CommodityBuy, result).sendToTarget();
    }
}
