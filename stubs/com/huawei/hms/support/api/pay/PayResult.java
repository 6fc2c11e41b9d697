// Stand-in for Huawei HMS (com.huawei.hms.support.api.pay.PayResult, not served): the answer to a
// pay request.
package com.huawei.hms.support.api.pay;

import com.huawei.hms.support.api.client.Status;

public class PayResult {
    private final Status status;

    public PayResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
