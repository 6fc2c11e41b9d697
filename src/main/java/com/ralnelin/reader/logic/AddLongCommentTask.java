/*
 * Publishes a long book review: doInBackground turns the Comment into request params under the
 * current user's encryptId and sends them to Comment/addLongComment, and onPostExecute hands the
 * returned Result to the handler as R.id.w_CommentPublish.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;
import android.text.TextUtils;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.data.user.UserManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 发布书评接口
 *
 */
public class AddLongCommentTask extends com.minggo.pluto.task.PlutoTask<Void, Void, Result> {
    private Handler handler;
    /**
     * Read only in doInBackground; bookId, content and score are always sent, and menuId only when
     * it has text.
     */
    private Comment comment;

    /**
     * 构造方法
     *
     * @param comment 评论对象，需包含bookId、content、score，menuId可选
     */
    public AddLongCommentTask(Handler handler, Comment comment) {
        this.handler = handler;
        this.comment = comment;
    }

    @Override
    protected Result doInBackground(Void... arg0) {
        Map<String, Object> params = RequestParams.createParams();
        params.put("encryptId", UserManager.getEncryptId());
        try {
            // Content is URL-encoded as UTF-8 before it goes into the map; if encoding throws, the
            // content key is left out and the request still goes out.
            params.put("content", URLEncoder.encode(comment.content, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("bookId", comment.bookId);
        params.put("score", comment.score);

        if (!TextUtils.isEmpty(comment.menuId)) {
            params.put("menuId", comment.menuId);
        }
        return RequestParams.requestResult("Comment/addLongComment", params);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        handler.obtainMessage(R.id.w_CommentPublish, result).sendToTarget();
    }
}
