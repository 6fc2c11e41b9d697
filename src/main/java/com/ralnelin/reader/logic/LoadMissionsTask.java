/*
 * Loads one page of download missions for the current user, backed by a cache keyed by page number
 * and page size. On a network failure, the cached-list request itself sends MSG_MISSIONS_ERROR
 * through the handler. onPostExecute then always sends MSG_MISSIONS with whatever list came back,
 * so the handler can get both messages, in that order.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.DownloadMission;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.data.user.UserManager;

import java.util.List;
import java.util.Map;

/**
 * 下载任务列表：网络失败时先发 MSG_MISSIONS_ERROR，再以缓存列表发 MSG_MISSIONS
 */
public class LoadMissionsTask extends PlutoTask<String, Void, List<DownloadMission>> {
    /**
     * The values 1001 and 1002 are also used by other tasks, so a handler shared between tasks
     * cannot tell them apart by what alone.
     */
    public static final int MSG_MISSIONS = 1001;
    public static final int MSG_MISSIONS_ERROR = 1002;
    private Handler handler;
    private int pageNum;
    private int pageSize;

    public LoadMissionsTask(Handler handler, int pageNum, int pageSize) {
        this.handler = handler;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    protected List<DownloadMission> doInBackground(String... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        pairs.put("encryptId", UserManager.getEncryptId());
        pairs.put("pn", pageNum);
        pairs.put("ps", pageSize);
        // The cache key includes both page and size, so pages never overwrite each other. For
        // example, page 2 with size 20 is stored under download_missions_2_20.
        return RequestParams.requestCachedList("TradeDownload/appList", pairs, "download_missions_" + pageNum + "_" + pageSize, handler, MSG_MISSIONS_ERROR, C.CACHE_HOUR_WEEK, DownloadMission.class);
    }

    @Override
    protected void onPostExecute(List<DownloadMission> result) {
        super.onPostExecute(result);
        handler.obtainMessage(MSG_MISSIONS, result).sendToTarget();
    }
}
