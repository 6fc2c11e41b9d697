/*
 * Read-only QQ profile data: nickname, gender as a string, and figureurl_qq_2.
 */
package com.ralnelin.reader.been.qq;

/**
 * QQ用户信息
 */
public class QQUserInfo {
    private String nickname;
    private String gender;
    private String figureurl_qq_2;

    public String getNickname() {
        return nickname;
    }

    public String getGender() {
        return gender;
    }

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }
}
