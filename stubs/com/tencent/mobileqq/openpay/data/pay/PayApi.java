// Stand-in for QQ open pay (com.tencent.mobileqq.openpay.data.pay.PayApi, not served): a pay
// request, filled from the server's order JSON and the app's own values.
package com.tencent.mobileqq.openpay.data.pay;

public class PayApi {
    public String appId;
    public String serialNumber;
    public String callbackScheme;
    public String sigType;
    public long timeStamp;
    public String pubAcc;
    public String pubAccHint;

    public boolean checkParams() {
        return appId != null && serialNumber != null && callbackScheme != null;
    }
}
