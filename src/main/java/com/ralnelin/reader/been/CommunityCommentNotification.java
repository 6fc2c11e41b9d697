/*
 * Pairs a Comment with its commentRid and a message text.
 */
package com.ralnelin.reader.been;

/**
 * 社区评论通知
 */
public class CommunityCommentNotification {
    public Comment comment;
    public String commentRid;
    public String message;
}
