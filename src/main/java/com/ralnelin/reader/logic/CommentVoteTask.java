/*
 * Sends a vote on one comment for the current user and posts the outcome together with that
 * comment's list position, so the handler can update the matching row. Unlike the other tasks, the
 * payload goes in the message's Bundle rather than obj: the Result under KEY_MESSAGE_BUNDLE_RESULT
 * and the position under KEY_MESSAGE_BUNDLE_POSITION.
 */
package com.ralnelin.reader.logic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.constant.VoteType;
import com.ralnelin.reader.data.user.UserManager;

import java.util.Map;

/**
 * 评论点赞，Result.content 为 successZan / repeatZan / repeatCai；
 * Result 与列表位置放在消息数据中
 */
public class CommentVoteTask extends PlutoTask<Void, Void, Result> {
    public static final int MSG_COMMENT_VOTE = 1902;
    public static final String KEY_MESSAGE_BUNDLE_RESULT = "KEY_MESSAGE_BUNDLE_RESULT";
    public static final String KEY_MESSAGE_BUNDLE_POSITION = "KEY_MESSAGE_BUNDLE_POSITION";
    private Handler handler;
    private Comment comment;
    private VoteType voteType;
    /**
     * Row index in the caller's list, echoed back unchanged and never read by the request.
     */
    private int position;

    public CommentVoteTask(Handler handler, Comment comment, VoteType voteType, int position) {
        this.handler = handler;
        this.comment = comment;
        this.voteType = voteType;
        this.position = position;
    }

    @Override
    protected Result doInBackground(Void... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        pairs.put("encryptId", UserManager.getEncryptId());
        pairs.put("commentId", comment.commentId);
        pairs.put("bookId", comment.bookId);
        // The enum's value is what the server receives as type; UP sends 1.
        pairs.put("type", voteType.value);
        return RequestParams.requestResult("Comment/setUserHandle", pairs);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        Message msg = handler.obtainMessage(MSG_COMMENT_VOTE);
        Bundle data = new Bundle();
        // A null Result is stored as null while the position is still sent, so the handler must
        // check the Result before reading content.
        data.putSerializable(KEY_MESSAGE_BUNDLE_RESULT, result);
        data.putInt(KEY_MESSAGE_BUNDLE_POSITION, position);
        msg.setData(data);
        msg.sendToTarget();
    }
}
