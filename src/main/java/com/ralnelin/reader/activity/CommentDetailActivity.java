/*
 * Shows one comment with its replies and lets a logged-in user post a reply. onCreate reads the
 * comment from the intent, puts it first in comments with any replies it already carries after it,
 * and then refreshes the replies in the background. Results return as handler messages. A fresh
 * reply list replaces everything after the first item, a successful send clears the input and
 * reloads, and any other message goes to CommentUtils. A subclass changes only where replies are
 * fetched, by overriding requestReplies.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.CommentAdapter;
import com.ralnelin.reader.api.ApiConstants;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.logic.SendReplyTask;
import com.ralnelin.reader.util.CommentUtils;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.zalnevex.autobundle.AutoBundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 书评详情：评论与其回复，底部回复
 */
public class CommentDetailActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnRecyclerViewItemChildClickListener {
    private static final int MSG_REPLIES = 1;
    private static final int REQUEST_LOGIN = 20114;

    public Comment comment;
    /** 第一项是评论本身，其后是回复 */
    protected final List<Comment> comments = new ArrayList<>();
    private CommentAdapter adapter;
    private EditText edInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        // Read straight from the extras before AutoBundle.bind, so this class has comment without
        // a bound field. In the subclass, bind sets it again from the same "comment" key.
        comment = (Comment) getIntent().getSerializableExtra("comment");
        AutoBundle.bind(this);
        ToolbarHelper.with(this, findViewById(R.id.commonToolbar)).setTitle(R.string.book_comment_detail).build();
        RecyclerView rv = (RecyclerView) findViewById(R.id.recyclerView_Content);
        ViewUtils.initRecyclerView(this, rv);
        // The list must start with the comment itself: handleMessage clears from index 1, and
        // onItemChildClick treats position 0 as the comment.
        comments.add(comment);
        if (comment.commentChild != null) {
            comments.addAll(comment.commentChild);
        }
        adapter = new CommentAdapter(this, comments, true);
        adapter.setOnRecyclerViewItemChildClickListener(this);
        rv.setAdapter(adapter);
        edInput = (EditText) findViewById(R.id.ed_input);
        findViewById(R.id.tv_send).setOnClickListener(this);
        loadReplies();
    }

    private void loadReplies() {
        // The request runs in doInBackground, and onPostExecute only posts the result to handler,
        // so every list change happens in handleMessage.
        new PlutoTask<Void, Void, List<Comment>>() {
            @Override
            protected List<Comment> doInBackground(Void... params) {
                return requestReplies();
            }

            @Override
            protected void onPostExecute(List<Comment> result) {
                handler.obtainMessage(MSG_REPLIES, result).sendToTarget();
            }
        }.execute();
    }

    /** 后台取回复列表 */
    protected List<Comment> requestReplies() {
        Map<String, Object> pairs = RequestParams.createParams();
        pairs.put("commentId", comment.commentId);
        pairs.put("bookId", comment.bookId);
        Comment info = RequestParams.requestObject(ApiConstants.COMMENT_INFO, pairs, Comment.class);
        // A failed request yields null instead of a list; otherwise only the replies nested in the
        // returned comment are used.
        return info == null ? null : info.commentChild;
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed first, so input made only of spaces counts as empty.
        String content = edInput.getText().toString().trim();
        // Login is checked before content, so a logged-out user is sent to log in even with text
        // typed.
        if (!UserManager.isLogin(this)) {
            MessageUtils.startLogin(this, REQUEST_LOGIN);
        } else if (TextUtils.isEmpty(content)) {
            showToast(R.string.search_no_input);
        } else {
            Comment reply = new Comment();
            reply.bookId = comment.bookId;
            // The reply copies the parent's commentId and bookId, which identify the comment it
            // answers.
            reply.commentId = comment.commentId;
            reply.content = content;
            new SendReplyTask(handler, reply).execute();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REPLIES:
                if (MessageUtils.hasList(msg)) {
                    // Drops the old replies but keeps index 0. With the comment plus 3 replies
                    // (size 4), subList(1, 4) removes the 3 replies, and the adapter then appends
                    // the new batch after the comment.
                    comments.subList(1, comments.size()).clear();
                    adapter.notifyDataChangedAfterLoadMore(MessageUtils.getList(msg), false);
                }
                break;
            case SendReplyTask.MSG_SEND_REPLY:
                Result result = (Result) msg.obj;
                if (result != null && result.success) {
                    showToast(R.string.reply_success);
                    edInput.setText("");
                    CommentUtils.hideKeyboard(this);
                    // Reloads after a successful send so the list shows the replies as the server
                    // now has them.
                    loadReplies();
                } else {
                    // Shows the server's errorMsg when there is one, and falls back to the generic
                    // failure text when result is null or has no message.
                    showToast(result != null && !TextUtils.isEmpty(result.errorMsg) ? result.errorMsg : getString(R.string.reply_failed));
                }
                break;
            default:
                // Any other message code is left to CommentUtils, which gets the same list and
                // adapter so it can update rows in place.
                CommentUtils.handleCommentMessage(this, msg, comments, adapter);
                break;
        }
    }

    /** 整行：回复该条；头像：用户页；其它（点赞、更多）同书评列表 */
    @Override
    public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
        switch (view.getId()) {
            case R.id.rl_rootView:
                // Position 0 is the comment itself, so tapping it only focuses the input. A reply
                // row changes the hint to name that reply's author, but a send still targets the
                // parent commentId.
                if (position > 0) {
                    edInput.setHint(getString(R.string.widget_comment_reply) + " " + comments.get(position).userName);
                }
                edInput.requestFocus();
                break;
            case R.id.iv_user:
                startActivity(CommentUtils.getUserIntent(this, comments.get(position)));
                break;
            default:
                CommentUtils.handleChildClick(this, this, quickAdapter, view, comments.get(position), position);
                break;
        }
    }
}
