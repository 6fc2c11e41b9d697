/*
 * Extracts only resultStatus from an Alipay raw result string and ignores every other part.
 */
package com.ralnelin.reader.been.alipay;

/**
 * 支付宝支付结果，形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        // Splits on ';' and keeps the braced value, so "resultStatus={9000};memo={}" yields
        // "9000". A later match overwrites an earlier one, and a null input or no match leaves
        // resultStatus null.
        for (String item : rawResult.split(";")) {
            if (item.startsWith("resultStatus={") && item.endsWith("}")) {
                resultStatus = item.substring("resultStatus={".length(), item.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
