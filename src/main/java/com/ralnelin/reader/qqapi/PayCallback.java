/*
 * Callback that CallbackActivity invokes when a payment returns code 0.
 */
package com.ralnelin.reader.qqapi;

public interface PayCallback {
    public void onPaySuccess();
}
