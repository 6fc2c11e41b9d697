/*
 * Chapter data exposed through read-only getters, with isVip turning the numeric flag into a
 * boolean.
 */
package com.ralnelin.reader.been;

/**
 * 作家作品章节
 */
public class AuthorMenu {
    private String menuId;
    private String menuName;
    private String content;
    private String addTime;
    private int wordCount;
    private int isVip;
    private String checkStatus;

    public String getMenuId() {
        return menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public String getContent() {
        return content;
    }

    public String getAddTime() {
        return addTime;
    }

    public int getWordCount() {
        return wordCount;
    }

    /**
     * Only 1 counts as VIP; 0 or any other value reads as not VIP.
     */
    public boolean isVip() {
        return isVip == 1;
    }

    public String getCheckStatus() {
        return checkStatus;
    }
}
