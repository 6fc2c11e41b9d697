// Stand-in for Huawei HMS (com.huawei.hms.support.api.hwid.SignInResult, not served): Huawei
// sign-in is an outside service that is not rebuilt, so a result answers not signed in
// (status 2001, no sign-in page to open).
package com.huawei.hms.support.api.hwid;

import android.content.Intent;

import com.huawei.hms.support.api.client.Status;

public class SignInResult {
    private final Status status = new Status(2001);

    public boolean isSuccess() {
        return false;
    }

    public SignInHuaweiId getSignInHuaweiId() {
        return null;
    }

    public Status getStatus() {
        return status;
    }

    public Intent getData() {
        return null;
    }
}
