// Stand-in for Huawei HMS Agent (com.huawei.android.hms.agent.HMSAgent, not served): Huawei
// mobile services are an outside service that is not rebuilt. connect answers at once with a
// "no service" result code so the caller goes on; update check and destroy do nothing.
package com.huawei.android.hms.agent;

import android.app.Activity;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;

public final class HMSAgent {
    private static final int RESULT_NO_SERVICE = -1;

    public static void connect(Activity activity, ConnectHandler handler) {
        if (handler != null) handler.onConnect(RESULT_NO_SERVICE);
    }

    public static void checkUpdate(Activity activity) {
    }

    public static void destroy() {
    }
}
