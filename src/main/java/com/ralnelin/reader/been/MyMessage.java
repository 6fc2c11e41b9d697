package com.ralnelin.reader.been;

/**
 * 我的消息
 */
public class MyMessage {
}
