/*
 * Bookshelf-top activity entry with webface, content and url strings. It is read-only and
 * Serializable, so it can be written as one object.
 */
package com.ralnelin.reader.been.bookshelf;

import java.io.Serializable;

/**
 * 书架顶部活动
 */
public class Activity implements Serializable {
    private String webface;
    private String content;
    private String url;

    public String getWebface() {
        return webface;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
