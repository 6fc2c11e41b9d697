// Stand-in for Huawei HMS (com.huawei.hms.support.api.hwid.SignInHuaweiId, not served): a signed-in
// Huawei account.
package com.huawei.hms.support.api.hwid;

public class SignInHuaweiId {
    private String openId;
    private String displayName;
    private String photoUrl;

    public String getOpenId() {
        return openId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
