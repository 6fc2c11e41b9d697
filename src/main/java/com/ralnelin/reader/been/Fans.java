/*
 * One fan of a book as FansAdapter shows it: avatar and nick_name, plus encryptId.
 */
package com.ralnelin.reader.been;

/**
 * 书籍粉丝
 */
public class Fans {
    public String avatar;
    public String encryptId;
    public String nick_name;
}
