// Stand-in for Huawei HMS (com.huawei.hms.support.api.entity.pay.PayReq, not served): a pay order,
// read from the server's order JSON.
package com.huawei.hms.support.api.entity.pay;

/**
 * It has no fields, unlike the library's PayReq, which carries the order's values such as product
 * name, amount and signature.
 */
public class PayReq {
}
