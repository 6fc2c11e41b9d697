/*
 * Fetches comment notifications for the current user from a path the caller gives and posts the
 * list under w_CommunityNotification. The message code is the same whatever path was used, so a
 * handler running two of these at once cannot tell the replies apart.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.CommunityCommentNotification;
import com.ralnelin.reader.data.user.UserManager;

import java.util.List;
import java.util.Map;

/**
 * 社区评论通知，请求地址由调用方给出
 */
public class CommunityNotificationTask extends PlutoTask<Void, Void, List<CommunityCommentNotification>> {
    private Handler handler;
    /**
     * Relative API path handed to requestList, like the fixed paths in the other tasks.
     */
    private String contentUrl;

    public CommunityNotificationTask(Handler handler, String contentUrl) {
        this.handler = handler;
        this.contentUrl = contentUrl;
    }

    @Override
    protected List<CommunityCommentNotification> doInBackground(Void... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        pairs.put("encryptId", UserManager.getEncryptId());
        return RequestParams.requestList(contentUrl, pairs, CommunityCommentNotification.class);
    }

    @Override
    protected void onPostExecute(List<CommunityCommentNotification> result) {
        super.onPostExecute(result);
        // The list is posted unchecked, so it may be null or empty.
        handler.obtainMessage(R.id.w_CommunityNotification, result).sendToTarget();
    }
}
