/*
 * Works like CommentDetailActivity for a community post, except that replies come from the topic
 * comment list keyed by rid and the post's commentId. Only requestReplies differs; loading,
 * sending and click handling are inherited.
 */
package com.ralnelin.reader.activity;

import com.ralnelin.reader.api.ApiConstants;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Comment;
import com.zalnevex.autobundle.AutoBundleField;

import java.util.List;
import java.util.Map;

/**
 * 社区帖子详情：帖子与其回复（Topic/commentList），底部回复
 */
public class CommunityCommentDetailActivity extends CommentDetailActivity {
    /** 话题的评论区 id */
    @AutoBundleField
    public String rid;

    @Override
    protected List<Comment> requestReplies() {
        Map<String, Object> pairs = RequestParams.createParams();
        pairs.put("rid", rid);
        pairs.put("commentId", comment.commentId);
        // Asks for the first page only, at most 50 replies, so replies beyond that are not loaded.
        pairs.put("pn", 1);
        pairs.put("ps", 50);
        return RequestParams.requestList(ApiConstants.TOPIC_COMMENT_LIST, pairs, Comment.class);
    }
}
