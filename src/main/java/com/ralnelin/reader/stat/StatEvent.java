/*
 * Lists the statistics events the app reports, one constant per event.
 */
package com.ralnelin.reader.stat;

/**
 * 统计事件，名称即友盟事件ID
 */
public enum StatEvent {
    Book_Recommend,
    Book_Reward
}
