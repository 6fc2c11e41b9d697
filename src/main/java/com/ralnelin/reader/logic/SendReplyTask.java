/*
 * Posts a reply under an existing comment and sends the Result to the handler as MSG_SEND_REPLY.
 * The book id and comment id come from the Comment passed in, and its content field carries the
 * reply text.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.data.user.UserManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 回复评论
 */
public class SendReplyTask extends PlutoTask<Void, Void, Result> {
    public static final int MSG_SEND_REPLY = 1901;
    private Handler handler;
    private Comment comment;

    public SendReplyTask(Handler handler, Comment comment) {
        this.handler = handler;
        this.comment = comment;
    }

    @Override
    protected Result doInBackground(Void... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        // The comment must be non-null, because its fields are read directly below.
        pairs.put("encryptId", UserManager.getEncryptId());
        pairs.put("bookId", comment.bookId);
        pairs.put("commentId", comment.commentId);
        try {
            // The reply text is percent-encoded as UTF-8; a null content throws
            // NullPointerException, which is not caught here.
            pairs.put("content", URLEncoder.encode(comment.content, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return RequestParams.requestResult("Comment/addChildComment", pairs);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        handler.obtainMessage(MSG_SEND_REPLY, result).sendToTarget();
    }
}
