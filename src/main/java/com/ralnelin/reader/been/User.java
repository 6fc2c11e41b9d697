/*
 * Logged-in user profile. Identity, balance and level values are public fields. The visitor flag,
 * points, prop count and author flag are private and readable only through getters.
 */
package com.ralnelin.reader.been;

import java.io.Serializable;

/**
 * 用户信息
 */
public class User implements Serializable {
    private static final long serialVersionUID = 1L;
    public String userId;
    public String encryptId;
    public String userName;
    public String password;
    public String nickName;
    public String avatar;//头像
    public int gold;//书币余额
    public int recommendTicket;//月票
    public int commonLevel;//用户等级
    public int vipLevel;//VIP等级
    public String openid;//第三方登录id
    /**
     * Keep the isVistor spelling as it is. Renaming the field would break Java deserialization of
     * stored objects, because serialVersionUID stays fixed at 1 while the field name changes.
     */
    private int isVistor;//1：游客
    private int integral;//积分
    private int totalIntegral;
    /**
     * The prop count is kept as a string, not an int.
     */
    private String commodityCount;//道具数
    private int isAuthor;//1：作者

    public String getNickName() {
        return nickName;
    }

    public String getEncryptId() {
        return encryptId;
    }

    public int getIsVistor() {
        return isVistor;
    }

    public int getIntegral() {
        return integral;
    }

    public int getTotalIntegral() {
        return totalIntegral;
    }

    public String getCommodityCount() {
        return commodityCount;
    }

    /**
     * Only the exact value 1 counts as author; 0 or any other number returns false.
     */
    public boolean userIsAuthor() {
        return isAuthor == 1;
    }
}
