/*
 * Null-safe emptiness checks: isEmpty treats only null or zero length as empty, while isBlank also
 * counts whitespace-only text as empty.
 */
package com.ralnelin.reader.util;

public class StringUtils {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }
}
