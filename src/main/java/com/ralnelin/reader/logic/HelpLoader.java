/*
 * Fetches the help list in the background and posts it to the caller's handler. The cached-list
 * request is given the handler and the error code, so on a network failure it can report the error
 * itself before the list message arrives.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Help;
import com.ralnelin.reader.been.C;

import java.util.List;
import java.util.Map;

/**
 * 帮助列表：网络失败时先发 MSG_HELP_ERROR，再以缓存列表发 MSG_HELP_LIST
 */
public class HelpLoader extends PlutoTask<String, Void, List<Help>> {
    public static final int MSG_HELP_LIST = 1001;
    public static final int MSG_HELP_ERROR = 1002;
    private Handler handler;

    public HelpLoader(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected List<Help> doInBackground(String... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        // The cache key "help_list" is fixed, so every caller reads and writes the same cached
        // entry.
        return RequestParams.requestCachedList("User/newhelpIndex", pairs, "help_list", handler, MSG_HELP_ERROR, C.CACHE_HOUR_WEEK, Help.class);
    }

    @Override
    protected void onPostExecute(List<Help> result) {
        super.onPostExecute(result);
        // This message is always sent, even when the error message went out first and the list
        // came from the cache.
        handler.obtainMessage(MSG_HELP_LIST, result).sendToTarget();
    }
}
