// Stand-in for Umeng share (com.umeng.socialize.media.UMImage, not served): a share thumbnail by URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    /**
     * The URL is not kept here, unlike Umeng share, whose image loads from it.
     */
    public UMImage(Context context, String url) {
    }
}
