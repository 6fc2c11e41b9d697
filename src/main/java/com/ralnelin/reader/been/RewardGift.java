/*
 * One reward gift: unit price, chosen quantity, the book's received count, images, a default
 * message and a selection flag.
 */
package com.ralnelin.reader.been;

/**
 * 打赏礼物
 */
public class RewardGift {
    public String name;
    public int money;// 单价
    public int num;// 打赏数量
    public int count;// 本书已收到数量
    public String countImg;
    public String image;
    public String content;// 默认留言
    public boolean isSelected;
}
