// Stand-in for QQ open pay (com.tencent.mobileqq.openpay.api.IOpenApiListener, not served): receives
// the answer to a QQ wallet request.
package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public interface IOpenApiListener {
    void onOpenResponse(BaseResponse response);
}
