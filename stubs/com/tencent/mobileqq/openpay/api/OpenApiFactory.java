// Stand-in for QQ open pay (com.tencent.mobileqq.openpay.api.OpenApiFactory, not served): QQ wallet
// payment is an outside service that is not rebuilt. QQ counts as not installed, no request is
// sent, and any pay answer that comes back is unpaid (retCode -1, cancelled).
package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

public class OpenApiFactory {
    public static IOpenApi getInstance(Context context, String appId) {
        return new IOpenApi() {
            @Override
            public boolean handleIntent(Intent intent, IOpenApiListener listener) {
                // Any intent gives an unpaid answer and true here; the QQ SDK reads the answer the
                // intent carries.
                PayResponse response = new PayResponse();
                response.retCode = -1;
                listener.onOpenResponse(response);
                return true;
            }

            @Override
            public boolean execApi(PayApi api) {
                return false;
            }

            @Override
            public boolean isMobileQQInstalled() {
                return false;
            }

            @Override
            public boolean isMobileQQSupportApi(String api) {
                return false;
            }
        };
    }
}
