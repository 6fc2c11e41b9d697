/*
 * Lets the user write a book review. replyType chooses a long review, which shows a star rating
 * and needs at least one star, or a short review with no rating. On submit, the trimmed text,
 * bookId and optional menuId go into a Comment, which AddLongCommentTask or CommentPublishTask
 * sends. handleMessage reacts only to R.id.w_CommentPublish and, on success, stamps
 * BookDetailActivity.lastOpenedTime, sets RESULT_OK and finishes.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.hedgehog.ratingbar.RatingBar;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.logic.AddLongCommentTask;
import com.ralnelin.reader.logic.CommentPublishTask;
import com.ralnelin.reader.util.ViewUtils;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

/**
 * 写书评：replyType 4370 为长评（带评分），4371 为短评；有 menuId 时为该章的评论
 */
public class WriteCommentActivity extends BaseActivity implements View.OnClickListener, RatingBar.OnRatingChangeListener {
    /**
     * Any replyType other than TYPE_LONG, for both the title and the submit path, is handled as a
     * short review.
     */
    public static final int TYPE_LONG = 4370;
    public static final int TYPE_SHORT = 4371;
    @AutoBundleField
    public String bookId;
    @AutoBundleField
    public int replyType;
    @AutoBundleField(required = false)
    public String menuId;

    private EditText edContent;
    /**
     * Whole stars from the rating bar. It stays 0 until the user rates, which blocks a long
     * review.
     */
    private int score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_edit);
        AutoBundle.bind(this);
        ToolbarHelper.with(this, findViewById(R.id.commonToolbar))
                .setTitle(replyType == TYPE_LONG ? R.string.ab_long_comment : R.string.ab_short_comment).build();
        edContent = (EditText) findViewById(R.id.ed_PublishContent);
        edContent.setHint(R.string.sc_comment_hint);
        ViewUtils.visible(edContent);
        if (replyType == TYPE_LONG) {
            RatingBar ratingBar = (RatingBar) findViewById(R.id.ratingBar);
            ratingBar.setOnRatingChangeListener(this);
            ViewUtils.visible(ratingBar);
        }
        findViewById(R.id.button_Submit).setOnClickListener(this);
    }

    @Override
    public void onRatingChange(float starCount) {
        // The cast truncates toward zero, so 3.5 stars gives 3 and 0.5 gives 0, which counts as
        // unrated.
        score = (int) starCount;
    }

    @Override
    public void onClick(View v) {
        // Trimming first means input of only spaces counts as empty.
        String content = edContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast(R.string.search_no_input);
            return;
        }
        Comment comment = new Comment();
        comment.bookId = bookId;
        comment.content = content;
        comment.menuId = menuId;
        if (replyType == TYPE_LONG) {
            if (score <= 0) {
                showToast(R.string.least_star);
                return;
            }
            comment.score = score;
            showLoading();
            new AddLongCommentTask(handler, comment).execute();
        } else {
            // Short reviews are sent with an empty title rather than none.
            comment.commentTitle = "";
            showLoading();
            new CommentPublishTask(handler, comment).execute();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == R.id.w_CommentPublish) {
            hideLoading();
            if (AuthorHomeActivity.replyOk(this, msg.obj)) {
                showToast(R.string.comment_publish_success);
                BookDetailActivity.lastOpenedTime = System.currentTimeMillis();
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
