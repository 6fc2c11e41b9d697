/*
 * One recharge history row. All three values, including the amount, stay as server-supplied
 * strings, so no numeric formatting happens here.
 */
package com.ralnelin.reader.been;

/**
 * 充值记录
 */
public class RechargeRecord {
    private String addTime;
    private String info;
    private String reachMoney;

    public String getAddTime() {
        return addTime;
    }

    public String getInfo() {
        return info;
    }

    public String getReachMoney() {
        return reachMoney;
    }
}
