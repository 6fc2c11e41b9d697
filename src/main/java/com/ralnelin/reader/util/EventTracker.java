/*
 * Sends one book event to the analytics SDK, using the enum constant's name as the event id and
 * the book's id, name and an integer value as attributes.
 */
package com.ralnelin.reader.util;

import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.common.ReaderApplication;
import com.ralnelin.reader.stat.StatEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 书籍相关的友盟事件统计
 */
public class EventTracker {

    /**
     * 以书籍ID、书名和数值（推荐票数或打赏金额）为属性上报事件
     */
    public static void trackBookEvent(StatEvent event, BookInfo bookInfo, int value) {
        // bookInfo must not be null; every attribute is sent as a string, so a value of 5 arrives
        // as "5".
        Map<String, String> map = new HashMap<>();
        map.put("bookId", String.valueOf(bookInfo.bookId));
        map.put("bookName", bookInfo.bookName);
        map.put("value", String.valueOf(value));
        MobclickAgent.onEvent(ReaderApplication.getInstance(), event.name(), map);
    }
}
