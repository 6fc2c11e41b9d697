/*
 * Loads one page of a book's comments in the background and posts the list to a Handler as message
 * WHAT_COMMENT_LIST. The request goes through RequestParams.post with a cache key built from the
 * book and the page.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Comment;

import java.util.List;
import java.util.Map;

public class CommentListTask extends PlutoTask<String, Void, List<Comment>> {
    //评论列表消息标识
    public static final int WHAT_COMMENT_LIST = 1001;
    private Handler handler;
    private String bookId;
    private int page;
    private int pageSize;

    public CommentListTask(Handler handler, String bookId, int page, int pageSize) {
        this.handler = handler;
        this.bookId = bookId;
        this.page = page;
        this.pageSize = pageSize;
    }

    /**
     * The execute arguments are ignored; the book, page and size all come from the constructor.
     */
    @Override
    protected List<Comment> doInBackground(String... strings) {
        // Example: book 42, page 3 gives the key 42_comment_list_3; pageSize is not part of the
        // key.
        String cacheKey = bookId + "_comment_list_" + page;
        Map<String, Object> params = RequestParams.createParams();
        params.put("pn", page);
        params.put("ps", pageSize);
        params.put("bookId", bookId);
        return RequestParams.post("Comment/commentList", params, cacheKey, Comment.class);
    }

    @Override
    protected void onPostExecute(List<Comment> result) {
        super.onPostExecute(result);
        // Whatever post returned, including on failure, is posted unchanged.
        handler.obtainMessage(WHAT_COMMENT_LIST, result).sendToTarget();
    }
}
