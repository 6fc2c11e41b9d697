// Stand-in for Huawei HMS (com.huawei.hms.support.api.client.Status, not served): the status code
// of an HMS result. There is never an HMS page to resolve, so resolution is refused.
package com.huawei.hms.support.api.client;

import android.app.Activity;
import android.content.IntentSender;

public class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        throw new IntentSender.SendIntentException("no HMS service");
    }
}
