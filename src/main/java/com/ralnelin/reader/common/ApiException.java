/*
 * Checked exception that keeps the underlying network or parsing cause.
 */
package com.ralnelin.reader.common;

/**
 * 接口请求失败（网络或解析错误）
 */
public class ApiException extends Exception {
    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
