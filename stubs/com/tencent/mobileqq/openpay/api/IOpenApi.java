// Stand-in for QQ open pay (com.tencent.mobileqq.openpay.api.IOpenApi, not served): the QQ wallet
// entry points.
package com.tencent.mobileqq.openpay.api;

import android.content.Intent;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

public interface IOpenApi {
    boolean handleIntent(Intent intent, IOpenApiListener listener);

    boolean execApi(PayApi api);

    boolean isMobileQQInstalled();

    boolean isMobileQQSupportApi(String api);
}
