/*
 * Converts between dates, epoch milliseconds and the fixed text pattern, and reads the current
 * weekday. Formatting and parsing build a fresh SimpleDateFormat on every call with the default
 * locale, so no formatter state is shared between threads. parse turns empty text, or text that
 * does not match the pattern, into null instead of an exception.
 */
package com.ralnelin.reader.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具，文本格式为 "yyyy-MM-dd HH:mm:ss"
 */
public class DateUtil {
    /**
     * Shared by format and parse, so text written by one can be read back by the other; it keeps
     * seconds, unlike formatTime.
     */
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 当前时间（毫秒）
     */
    public static long now() {
        return System.currentTimeMillis();
    }

    public static String format(Date date) {
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(date);
    }

    /**
     * 失败返回 null
     */
    public static Date parse(String text) {
        // Null and "" return null before any formatter is built.
        if (StringUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new SimpleDateFormat(PATTERN, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date toDate(long millis) {
        return new Date(millis);
    }

    public static long toMillis(Date date) {
        // date must not be null.
        return date.getTime();
    }

    /**
     * "yyyy-MM-dd HH:mm"，无时间时为空串
     */
    public static String formatTime(Date date) {
        // Minute precision only, so seconds are dropped and the text cannot be read back by parse.
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    /**
     * 星期几：周日为 1，周六为 7
     */
    public static int getDayOfWeek() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }
}
