// Stand-in for Umeng share (com.umeng.socialize.UMShareAPI, not served): sharing and social
// sign-in are outside services that are not rebuilt, so there is no pending result to forward.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
