/*
 * Share payload: url, title, text, an image address and the target platforms. The two helpers let
 * callers tell apart no platform, exactly one platform, or several.
 */
package com.ralnelin.reader.been;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享内容
 */
public class SocializeShare {
    private String url;
    private String title;
    private String text;
    private String imageUrl;
    private SHARE_MEDIA[] platforms;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public SHARE_MEDIA[] getPlatforms() {
        return platforms;
    }

    /**
     * Null and a zero-length array both count as empty.
     */
    public boolean isEmptyPlatforms() {
        return platforms == null || platforms.length == 0;
    }

    /**
     * Null is not single; only an array of exactly one element is.
     */
    public boolean isSinglePlatform() {
        return platforms != null && platforms.length == 1;
    }
}
