/*
 * Pairs one Comment with the TopicInfo it was posted under.
 */
package com.ralnelin.reader.been;

/**
 * 话题评论
 */
public class TopicItem {
    private Comment comment;
    private TopicInfo topicInfo;

    public Comment getComment() {
        return comment;
    }

    public TopicInfo getTopicInfo() {
        return topicInfo;
    }
}
