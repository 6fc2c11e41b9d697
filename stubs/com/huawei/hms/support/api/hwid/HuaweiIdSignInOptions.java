// Stand-in for Huawei HMS (com.huawei.hms.support.api.hwid.HuaweiIdSignInOptions, not served):
// sign-in options; only the default exists.
package com.huawei.hms.support.api.hwid;

public class HuaweiIdSignInOptions {
    public static final HuaweiIdSignInOptions DEFAULT_SIGN_IN = new HuaweiIdSignInOptions();

    public static class Builder {
        public Builder(HuaweiIdSignInOptions options) {
        }

        public HuaweiIdSignInOptions build() {
            return DEFAULT_SIGN_IN;
        }
    }
}
