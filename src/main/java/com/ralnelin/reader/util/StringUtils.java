package com.ralnelin.reader.util;

import java.util.Date;

public class StringUtils {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }

    /**
     * 解析 "yyyy-MM-dd HH:mm:ss"，失败返回 null
     */
    public static Date parseDate(String s) {
        return DateUtil.parse(s);
    }
}
