// Stand-in for Huawei HMS pay (com.huawei.hms.support.api.pay.HuaweiPay, not served): payment is
// an outside service that is not rebuilt, so every payment answers unpaid (code 30000, cancelled).
package com.huawei.hms.support.api.pay;

import android.content.Intent;

import com.huawei.hms.api.Api;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.pay.PayReq;

public class HuaweiPay {
    public static final Api PAY_API = new Api("HuaweiPay.API");
    private static final int UNPAID = 30000;

    public static class HuaweiPayApi {
        public static PendingResult<PayResult> pay(HuaweiApiClient client, PayReq req) {
            return new PendingResult<>(new PayResult(new Status(UNPAID)));
        }

        public static PayResultInfo getPayResultInfoFromIntent(Intent intent) {
            return new PayResultInfo(UNPAID, "unpaid");
        }
    }
}
