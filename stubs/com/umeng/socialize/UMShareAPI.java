// Stand-in for Umeng share (com.umeng.socialize.UMShareAPI, not served): sharing and social
// sign-in are outside services that are not rebuilt, so there is no pending result to forward and
// a sign-in is told it was cancelled.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final int ACTION_GET_PROFILE = 2;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Signs in on the platform and fetches its user info; here the sign-in is cancelled. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onCancel(platform, ACTION_GET_PROFILE);
    }
}
