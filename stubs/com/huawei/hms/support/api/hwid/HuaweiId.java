// Stand-in for Huawei HMS (com.huawei.hms.support.api.hwid.HuaweiId, not served): the sign-in API
// name and calls. Huawei sign-in is not rebuilt: every result answers not signed in (SignInResult).
package com.huawei.hms.support.api.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.api.Api;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

public class HuaweiId {
    public static final Api SIGN_IN_API = new Api("HuaweiID.API");

    public static class HuaweiIdApi {
        public static PendingResult<SignInResult> signIn(Activity activity, HuaweiApiClient client) {
            return new PendingResult<>(new SignInResult());
        }

        public static SignInResult getSignInResultFromIntent(Intent data) {
            return new SignInResult();
        }
    }
}
