/*
 * Holds extra user profile data: registration type, sex, birthday, recharge count, medal images,
 * monthly-membership state and display strings. Its toString prints all fields by reflection. Most
 * values are kept as strings, so numeric ones such as rechargeCount and nextLvMoney must be parsed
 * by the caller.
 */
package com.ralnelin.reader.been;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class UserExtra implements Serializable {
    /**
     * Values for isVipMonthlyPay are strings, so they must be compared with equals, not ==. The
     * field's own comment lists only 1 and 2, while 0 adds a hidden state.
     */
    public static final String NOT_OPEN_MONTHLY_MEMBER = "1";      //未开通月度会员
    public static final String REALLY_OPEN_MONTHLY_MEMBER = "2";   //确实开通月度会员
    public static final String HIDE_MONTHLY_MEMBER = "0";   //隐藏月度会员

    private String registerType;    //注册类型
    /**
     * An int, so an unset sex reads 0.
     */
    private int sex;    //性别
    private String birthday;    //生日

    private String rechargeCount;   //充值成功次数

    /**
     * Starts as an empty list, but setMedalImages can replace it with any list, null included.
     */
    private List<String> medalImages = new ArrayList<>();   //我的勋章
    private String isVipMonthlyPay;     //是否开通月度会员，1未开通，2开通
    private String monthlyVipMsg;   //月度会员跳转地址
    private String greetings;   //广告语
    private String nextLvMoney; //该等级成长值

    public List<String> getMedalImages() {
        return medalImages;
    }

    public void setMedalImages(List<String> medalImages) {
        this.medalImages = medalImages;
    }

    public String getRechargeCount() {
        return rechargeCount;
    }

    public void setRechargeCount(String rechargeCount) {
        this.rechargeCount = rechargeCount;
    }

    public String getRegisterType() {
        return registerType;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIsVipMonthlyPay() {
        return isVipMonthlyPay;
    }

    public void setIsVipMonthlyPay(String isVipMonthlyPay) {
        this.isVipMonthlyPay = isVipMonthlyPay;
    }

    public String getMonthlyVipMsg() {
        return monthlyVipMsg;
    }

    public void setMonthlyVipMsg(String monthlyVipMsg) {
        this.monthlyVipMsg = monthlyVipMsg;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    public String getGreetings() {
        return greetings;
    }

    public void setGreetings(String greetings) {
        this.greetings = greetings;
    }

    public String getNextLvMoney() {
        return nextLvMoney;
    }

    public void setNextLvMoney(String nextLvMoney) {
        this.nextLvMoney = nextLvMoney;
    }
}
