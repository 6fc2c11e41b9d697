/*
 * Purchase quote holding the user's balance and two sets of figures. One set is for the whole book
 * (bookName, bookWordCount, allPrice, allNeedGold); the other is for the selected range (menuStr,
 * wordCount, needGold).
 */
package com.ralnelin.reader.been;

/**
 * 订购金额信息
 */
public class OrderInfo {
    public int balance;// 余额
    public String prompt;
    public int isAllBook;// 1 全本订购
    public String bookName;
    public String bookWordCount;
    public String allPrice;
    public String allNeedGold;
    public String menuStr;
    public String wordCount;
    public String needGold;
}
