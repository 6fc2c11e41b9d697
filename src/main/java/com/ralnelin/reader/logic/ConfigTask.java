/*
 * Fetches featured entries for the current user from the collect-left-recommend path and posts the
 * list under w_CollectFeatureFloat.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Featured;
import com.ralnelin.reader.data.user.UserManager;

import java.util.List;
import java.util.Map;

/**
 * 书架浮窗推荐
 */
public class ConfigTask extends PlutoTask<Void, Void, List<Featured>> {
    private Handler handler;

    public ConfigTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected List<Featured> doInBackground(Void... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        pairs.put("encryptId", UserManager.getEncryptId());
        // Only encryptId is sent; with nobody logged in it is an empty string.
        return RequestParams.requestList("BookCollect/collectLeftRecommend", pairs, Featured.class);
    }

    @Override
    protected void onPostExecute(List<Featured> result) {
        super.onPostExecute(result);
        handler.obtainMessage(R.id.w_CollectFeatureFloat, result).sendToTarget();
    }
}
