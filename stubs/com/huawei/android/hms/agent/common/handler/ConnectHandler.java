// Stand-in for Huawei HMS Agent (com.huawei.android.hms.agent.common.handler.ConnectHandler, not
// served): the connect result callback.
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
