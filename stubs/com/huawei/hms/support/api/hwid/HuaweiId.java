// Stand-in for Huawei HMS (com.huawei.hms.support.api.hwid.HuaweiId, not served): the sign-in API name.
package com.huawei.hms.support.api.hwid;

import com.huawei.hms.api.Api;

public class HuaweiId {
    public static final Api SIGN_IN_API = new Api("HuaweiID.API");
}
