/*
 * Keeps only the openid from a QQ login response.
 */
package com.ralnelin.reader.been.qq;

/**
 * QQ登录返回信息
 */
public class QQLoginInfo {
    private String openid;

    public String getOpenid() {
        return openid;
    }
}
