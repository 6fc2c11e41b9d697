/*
 * Posts a new community topic. The form shows a title field and a content field, and submit wraps
 * both, with bookId and type, into a Comment sent by CommentPublishTask. handleMessage reacts only
 * to R.id.w_CommentPublish and closes the screen once AuthorHomeActivity.replyOk accepts the
 * reply.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.logic.CommentPublishTask;
import com.ralnelin.reader.util.ViewUtils;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

/**
 * 发表话题：在社区（bookId 为社区的评论区）发表标题与内容
 */
public class WriteTopic extends BaseActivity implements View.OnClickListener {
    @AutoBundleField
    public int bookId;
    /**
     * Optional, so it stays 0 when the launch extras leave it out.
     */
    @AutoBundleField(required = false)
    public int type;

    private EditText edTitle;
    private EditText edContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_edit);
        AutoBundle.bind(this);
        ToolbarHelper.with(this, findViewById(R.id.commonToolbar)).setTitle(R.string.sc_write_topic).build();
        edTitle = (EditText) findViewById(R.id.edWork);
        edTitle.setHint(R.string.sc_topic_title_hint);
        edContent = (EditText) findViewById(R.id.ed_PublishContent);
        edContent.setHint(R.string.sc_comment_hint);
        ViewUtils.visible(edTitle);
        ViewUtils.visible(edContent);
        findViewById(R.id.button_Submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Comment comment = new Comment();
        // Comment stores bookId as a string, so the int is converted; for example, 12 becomes
        // "12".
        comment.bookId = String.valueOf(bookId);
        comment.type = type;
        comment.commentTitle = edTitle.getText().toString().trim();
        comment.content = edContent.getText().toString().trim();
        // Both fields are trimmed before the check, so a blank or spaces-only title or content
        // blocks the post with the same toast.
        if (TextUtils.isEmpty(comment.commentTitle) || TextUtils.isEmpty(comment.content)) {
            showToast(R.string.search_no_input);
            return;
        }
        // Loading shows only after validation and is hidden when the publish reply arrives,
        // whether or not it succeeded.
        showLoading();
        new CommentPublishTask(handler, comment).execute();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == R.id.w_CommentPublish) {
            hideLoading();
            if (AuthorHomeActivity.replyOk(this, msg.obj)) {
                showToast(R.string.comment_publish_success);
                finish();
            }
        }
    }
}
