// Stand-in for QQ open pay (com.tencent.mobileqq.openpay.data.base.BaseResponse, not served): a QQ
// wallet answer; retCode 0 is success.
package com.tencent.mobileqq.openpay.data.base;

public class BaseResponse {
    public int retCode;

    public boolean isSuccess() {
        return retCode == 0;
    }
}
