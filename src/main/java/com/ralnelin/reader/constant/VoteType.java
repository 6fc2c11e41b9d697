/*
 * Comment vote kinds, each holding the integer sent as the request's type value.
 */
package com.ralnelin.reader.constant;

/**
 * 评论投票类型，value 为接口参数 type 的取值
 */
public enum VoteType {
    UP(1);

    public final int value;

    VoteType(int value) {
        this.value = value;
    }
}
