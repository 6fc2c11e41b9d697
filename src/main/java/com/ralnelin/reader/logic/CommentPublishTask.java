/*
 * Publishes a comment for the logged-in user in the background and posts the server's Result to a
 * Handler under R.id.w_CommentPublish. The content and title are URL-encoded as UTF-8 before being
 * put in the request, and menuId is sent only when it is non-empty.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;
import android.text.TextUtils;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.data.user.UserManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class CommentPublishTask extends PlutoTask<Void, Void, Result> {
    private Handler handler;
    private Comment comment;

    public CommentPublishTask(Handler handler, Comment comment) {
        this.handler = handler;
        this.comment = comment;
    }

    @Override
    protected Result doInBackground(Void... voids) {
        Map<String, Object> params = RequestParams.createParams();
        // Read when the task runs, so the comment goes out under whoever is logged in at that
        // moment.
        params.put("encryptId", UserManager.getEncryptId());
        try {
            // Every Java platform supports UTF-8, so the catch is not expected to run; if it did,
            // the content and title would be missing from the request.
            params.put("content", URLEncoder.encode(comment.content, "utf-8"));
            params.put("title", URLEncoder.encode(comment.commentTitle, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("bookId", comment.bookId);
        // A null or empty menuId leaves the field out, so only bookId identifies the target.
        if (!TextUtils.isEmpty(comment.menuId)) {
            params.put("menuId", comment.menuId);
        }
        return RequestParams.post("Comment/addComment", params);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        handler.obtainMessage(R.id.w_CommentPublish, result).sendToTarget();
    }
}
