/*
 * Loads the current user's sign-in list in two steps through one handler. First, any cached copy
 * is posted as MSG_SIGN_INFO_CACHE while still on the background thread. Then the network result
 * is cached and posted as MSG_SIGN_INFO.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.os.Handler;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.SignMessage;
import com.ralnelin.reader.cache.CacheStore;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.util.StringUtils;

import java.io.IOException;
import java.util.Map;

/**
 * 签到信息：先发缓存（MSG_SIGN_INFO_CACHE），再发网络结果（MSG_SIGN_INFO）
 */
public class SignInfoTask extends PlutoTask<Void, Void, SignMessage> {
    public static final int MSG_SIGN_INFO = 10001;
    public static final int MSG_SIGN_INFO_CACHE = 10002;
    private Handler handler;

    public SignInfoTask(Handler handler, Context context) {
        this.handler = handler;
    }

    @Override
    protected SignMessage doInBackground(Void... params) {
        // The key combines C.SIGN_LIST with the user's encrypted id, so each account has its own
        // cached list.
        String cacheKey = C.SIGN_LIST + UserManager.getEncryptId();
        String cache = CacheStore.getInstance().get(cacheKey);
        if (!StringUtils.isEmpty(cache)) {
            // Handler delivers this on its own thread, and because it is queued before the network
            // call, it reaches the handler before MSG_SIGN_INFO.
            handler.obtainMessage(MSG_SIGN_INFO_CACHE, gson.fromJson(cache, SignMessage.class)).sendToTarget();
        }
        Map<String, Object> pairs = RequestParams.createParams();
        pairs.put("encryptId", UserManager.getEncryptId());
        Result result = RequestParams.requestResult("UserSign/signList", pairs);
        // On failure nothing is cached and MSG_SIGN_INFO carries null, so a handler that already
        // drew the cached data receives null afterwards.
        if (result == null || !result.success || StringUtils.isEmpty(result.content)) {
            return null;
        }
        try {
            // The raw JSON is cached before parsing. A failed cache write is only logged, and the
            // parsed result is still returned.
            CacheStore.getInstance().put(cacheKey, result.content);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return gson.fromJson(result.content, SignMessage.class);
    }

    @Override
    protected void onPostExecute(SignMessage result) {
        super.onPostExecute(result);
        handler.obtainMessage(MSG_SIGN_INFO, result).sendToTarget();
    }
}
