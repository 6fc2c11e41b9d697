/*
 * A topic name plus the comment reference id tied to it. It is Serializable, so it can be written
 * as one object with Java serialization.
 */
package com.ralnelin.reader.been;

import java.io.Serializable;

/**
 * 话题
 */
public class TopicInfo implements Serializable {
    private String commentRid;
    private String topicName;

    public String getCommentRid() {
        return commentRid;
    }

    public String getTopicName() {
        return topicName;
    }
}
