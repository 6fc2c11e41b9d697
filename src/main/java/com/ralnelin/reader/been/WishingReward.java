/*
 * Wishing-tree reward record: a state, a tip message, points earned, one featured book and a list
 * of wish books. Unlike most beans here it has full setters, so it can be built or changed in code
 * as well as parsed.
 */
package com.ralnelin.reader.been;

import java.util.List;

/**
 * 愿望树奖励
 */
public class WishingReward {
    private int state;
    private String tip;
    private int integral;
    private BookInfo bookInfo;
    /**
     * The list is stored and returned as the same reference with no copy, so changes made through
     * the getter affect this object.
     */
    private List<BookInfo> wishingBooks;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public BookInfo getBookInfo() {
        return bookInfo;
    }

    public void setBookInfo(BookInfo bookInfo) {
        this.bookInfo = bookInfo;
    }

    public List<BookInfo> getWishingBooks() {
        return wishingBooks;
    }

    public void setWishingBooks(List<BookInfo> wishingBooks) {
        this.wishingBooks = wishingBooks;
    }
}
