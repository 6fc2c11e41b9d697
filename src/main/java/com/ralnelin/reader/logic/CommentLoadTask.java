/*
 * Fetches one page of a user's comments by uid, pn and ps and posts the list as MSG_USER_COMMENTS.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Comment;

import java.util.List;
import java.util.Map;

/**
 * 某个用户的评论列表
 */
public class CommentLoadTask extends PlutoTask<Void, Void, List<Comment>> {
    public static final int MSG_USER_COMMENTS = 1004;
    private Handler handler;
    private String userId;
    private int page;
    private int pageSize;

    public CommentLoadTask(Handler handler, String userId, int page, int pageSize) {
        this.handler = handler;
        this.userId = userId;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    protected List<Comment> doInBackground(Void... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        pairs.put("uid", userId);
        // page and pageSize are sent as given, with no range check here.
        pairs.put("pn", page);
        pairs.put("ps", pageSize);
        return RequestParams.requestList("Comment/getUserCommentList", pairs, Comment.class);
    }

    @Override
    protected void onPostExecute(List<Comment> result) {
        super.onPostExecute(result);
        // The list is posted without its page number, so the handler must track which page it
        // asked for.
        handler.obtainMessage(MSG_USER_COMMENTS, result).sendToTarget();
    }
}
