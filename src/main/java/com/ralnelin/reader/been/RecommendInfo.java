/*
 * Monthly ticket counts: the total the book has received and the user's remaining tickets.
 */
package com.ralnelin.reader.been;

/**
 * 月票情况
 */
public class RecommendInfo {
    public int bookTicket;// 本书月票
    public int userTicket;// 用户剩余月票
}
