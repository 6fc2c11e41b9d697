/*
 * Banner entry for the square page: an image plus either a web url or a Comment to open, chosen by
 * type. communityNotice is carried alongside as separate data.
 */
package com.ralnelin.reader.been;

/**
 * 广场公告，type 1 打开网页、2 打开评论
 */
public class SquareNotice {
    private int type;
    private String url;
    private String img;
    private Comment comment;
    private CommunityNotice communityNotice;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }

    public Comment getComment() {
        return comment;
    }

    public CommunityNotice getCommunityNotice() {
        return communityNotice;
    }
}
