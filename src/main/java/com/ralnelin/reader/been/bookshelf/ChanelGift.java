/*
 * Channel gift-book entry: a boolean status and a url, both read-only.
 */
package com.ralnelin.reader.been.bookshelf;

/**
 * 渠道赠书
 */
public class ChanelGift {
    private boolean status;
    private String url;

    public boolean isStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
