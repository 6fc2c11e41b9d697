package com.ralnelin.reader.logic;

import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.minggo.pluto.f.d;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Feedback;
import com.ralnelin.reader.cache.CacheStore;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.util.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * 反馈记录：先发缓存（MSG_FEEDBACK_CACHE），再发网络结果（MSG_FEEDBACK_LIST）
 */
public class LoadFeedbackTask extends d<Void, Void, List<Feedback>> {
    public static final int MSG_FEEDBACK_LIST = 4097;
    public static final int MSG_FEEDBACK_CACHE = 4098;
    private Handler handler;

    public LoadFeedbackTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected List<Feedback> a(Void... params) {
        String cacheKey = MessageListTask.CACHE_KEY_PREFIX + UserManager.getEncryptId();
        String cache = CacheStore.getInstance().get(cacheKey);
        if (!StringUtils.isEmpty(cache)) {
            List<Feedback> cached = f.fromJson(cache, new TypeToken<List<Feedback>>() {
            }.getType());
            handler.obtainMessage(MSG_FEEDBACK_CACHE, cached).sendToTarget();
        }
        Map<String, Object> pairs = RequestParams.createParams();
        pairs.put("encryptId", UserManager.getEncryptId());
        return RequestParams.requestCachedList("User/msg_list", pairs, cacheKey, Feedback.class);
    }

    @Override
    protected void a(List<Feedback> result) {
        super.a(result);
        handler.obtainMessage(MSG_FEEDBACK_LIST, result).sendToTarget();
    }
}
