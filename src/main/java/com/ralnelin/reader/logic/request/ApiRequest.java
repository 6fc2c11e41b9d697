/*
 * Bundles everything a generic request task needs to send one call and route its reply to a
 * handler message.
 */
package com.ralnelin.reader.logic.request;

import java.util.Map;

/**
 * ApiRequestTask 的请求描述
 */
public interface ApiRequest {
    String getUrl();

    /**
     * 可修改的参数表，公共参数会加入其中
     */
    Map<String, Object> getParams();

    Class getResultClass();

    boolean isSigned();

    boolean isJsonPost();

    int getMsgWhat();
}
