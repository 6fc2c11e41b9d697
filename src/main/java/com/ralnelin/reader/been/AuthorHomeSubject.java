/*
 * Holds one notice's content text, read through getContent.
 */
package com.ralnelin.reader.been;

/**
 * 作家主页公告
 */
public class AuthorHomeSubject {
    private String content;

    public String getContent() {
        return content;
    }
}
