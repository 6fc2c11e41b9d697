/*
 * WeChat profile used for login. openid and unionid identify the account. sex is an int code,
 * unlike the string gender of QQUserInfo and the Weibo User.
 */
package com.ralnelin.reader.been.wechat;

/**
 * 微信用户信息
 */
public class WeChatUserInfo {
    private String openid;
    private String unionid;
    private String nickname;
    private int sex;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
