/*
 * Read-only notice text together with its url.
 */
package com.ralnelin.reader.been;

/**
 * 社区公告
 */
public class CommunityNotice {
    private String content;
    private String url;

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
