package com.ralnelin.reader.logic;

import android.os.Handler;

import com.minggo.pluto.f.d;
import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Featured;
import com.ralnelin.reader.data.user.UserManager;

import java.util.List;
import java.util.Map;

/**
 * 书架浮窗推荐
 */
public class ConfigTask extends d<Void, Void, List<Featured>> {
    private Handler handler;

    public ConfigTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected List<Featured> a(Void... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        pairs.put("encryptId", UserManager.getEncryptId());
        return RequestParams.requestList("BookCollect/collectLeftRecommend", pairs, Featured.class);
    }

    @Override
    protected void a(List<Featured> result) {
        super.a(result);
        handler.obtainMessage(R.id.w_CollectFeatureFloat, result).sendToTarget();
    }
}
