// Stand-in for Huawei HMS (com.huawei.hms.api.Api, not served): names one HMS API for a client.
package com.huawei.hms.api;

public class Api {
    public Api(String name) {
    }
}
