/*
 * One recent reward entry: the giver's nickname and their message.
 */
package com.ralnelin.reader.been;

/**
 * 最近打赏
 */
public class LastRewardInfo {
    public String nickName;
    public String content;
}
