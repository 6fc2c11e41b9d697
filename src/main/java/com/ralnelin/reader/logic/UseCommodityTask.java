/*
 * Uses one of the user's props on a book, optionally with a menuId, and posts the Result under
 * R.id.w_UseCommodity.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Prop;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.data.user.UserManager;

import java.util.Map;

/**
 * 使用道具
 */
public class UseCommodityTask extends PlutoTask<Void, Void, Result> {
    private Handler handler;
    private Prop prop;
    private int bookId;
    /**
     * Stays 0 when the three-argument constructor is used.
     */
    private int menuId;

    public UseCommodityTask(Handler handler, Prop prop, int bookId) {
        this.handler = handler;
        this.prop = prop;
        this.bookId = bookId;
    }

    public UseCommodityTask(Handler handler, Prop prop, int bookId, int menuId) {
        this(handler, prop, bookId);
        this.menuId = menuId;
    }

    @Override
    protected Result doInBackground(Void... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        pairs.put("encryptId", UserManager.getEncryptId());
        // The prop must be non-null, because its commodityId is read directly.
        pairs.put("commodityId", prop.commodityId);
        pairs.put("bookId", bookId);
        // menuId is sent only when it is positive, so both 0 and negative values leave it out. For
        // example, a menuId of 12 sends menuId=12.
        if (menuId > 0) {
            pairs.put("menuId", menuId);
        }
        return RequestParams.requestResult("Commodity/useCommodity", pairs);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        // A resource id is used as the message what, so the handler must match on
        // R.id.w_UseCommodity.
        handler.obtainMessage(R.id.w_UseCommodity, result).sendToTarget();
    }
}
