// Stand-in for Umeng share (com.umeng.socialize.ShareAction, not served): sharing to a platform
// is an outside sign-in/social service that is not rebuilt, so nothing is shared; the listener
// is told the share was cancelled.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    /**
     * The link is dropped here, unlike Umeng share, which attaches it to the share.
     */
    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.callback = listener;
        return this;
    }

    public void share() {
        if (callback != null) callback.onCancel(platform);
    }

    /** The board offers displayList; no platform can be picked, so the first one is cancelled. */
    public void open(ShareBoardConfig config) {
        if (callback != null)
            callback.onCancel(displayList != null && displayList.length > 0 ? displayList[0] : null);
    }
}
