/*
 * Fetches the hot search labels and posts the list, possibly null, to the handler as
 * MSG_HOT_LABELS.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.SearchLabel;

import java.util.List;
import java.util.Map;

/**
 * 搜索热词
 */
public class SearchHistoryTask extends PlutoTask<Void, Void, List<SearchLabel>> {
    /**
     * The value 1001 is also used by RankListTask and other tasks, so it identifies this reply
     * only within a handler dedicated to it.
     */
    public static final int MSG_HOT_LABELS = 1001;
    private Handler handler;

    public SearchHistoryTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected List<SearchLabel> doInBackground(Void... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        // Only the common parameters from createParams are sent; there is no user id or keyword.
        return RequestParams.requestList("Search/index", pairs, SearchLabel.class);
    }

    @Override
    protected void onPostExecute(List<SearchLabel> result) {
        super.onPostExecute(result);
        handler.obtainMessage(MSG_HOT_LABELS, result).sendToTarget();
    }
}
