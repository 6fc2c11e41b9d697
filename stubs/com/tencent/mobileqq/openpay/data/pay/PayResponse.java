// Stand-in for QQ open pay (com.tencent.mobileqq.openpay.data.pay.PayResponse, not served): the
// answer to a pay request.
package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public class PayResponse extends BaseResponse {
    /**
     * Always false here; the QQ SDK tells whether the payment went through WeChat.
     */
    public boolean isPayByWeChat() {
        return false;
    }
}
