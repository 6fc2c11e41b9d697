// Stand-in for Huawei HMS (com.huawei.hms.support.api.client.PendingResult, not served): a result
// that is already known and is handed to the callback when it is set.
package com.huawei.hms.support.api.client;

public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    /**
     * The callback runs before this method returns, on the caller's thread; the library delivers
     * the result later, once the request completes.
     */
    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
