/*
 * Reward screen data: the gifts on offer and the user's balance.
 */
package com.ralnelin.reader.been;

import java.util.List;

/**
 * 打赏信息
 */
public class RewardInfo {
    public List<RewardGift> gift;
    public int userMoney;// 用户余额
}
