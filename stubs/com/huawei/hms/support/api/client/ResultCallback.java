// Stand-in for Huawei HMS (com.huawei.hms.support.api.client.ResultCallback, not served): the
// callback of a pending HMS result.
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {
    void onResult(R result);
}
