/*
 * Maps a size level to a font size by picking one of three four-entry tables according to the
 * screen width that ScreenUtil reports.
 */
package com.ralnelin.reader.readpage;

import android.content.Context;

import com.ralnelin.reader.util.ScreenUtil;

/**
 * Font sizes per level, chosen by screen width.
 */
public class FontSizes {
    /** Font size levels */
    public static final int LEVEL_LARGEST = 3;
    public static final int LEVEL_LARGE = 2;
    public static final int LEVEL_SMALL = 1;
    public static final int LEVEL_SMALLEST = 0;

    private static final int[] NARROW_SCREEN_SIZES = {
            10, 14, 18, 22
    };
    private static final int[] MEDIUM_SCREEN_SIZES = {
            16, 22, 28, 34
    };
    private static final int[] WIDE_SCREEN_SIZES = {
            24, 32, 42, 54
    };

    /**
     * The level indexes the table directly, so it must be 0 to 3 (LEVEL_SMALLEST to
     * LEVEL_LARGEST); any other value throws ArrayIndexOutOfBoundsException. Example: a width of
     * 600 with level 2 falls in the middle band and returns 28. A width of exactly 480 still
     * counts as narrow.
     */
    public static int getFontSize(Context context, int level) {
        int width = ScreenUtil.getScreenWidth(context);
        if (width <= 480) {
            return NARROW_SCREEN_SIZES[level];
        } else if (width <= 720) {
            return MEDIUM_SCREEN_SIZES[level];
        } else {
            return WIDE_SCREEN_SIZES[level];
        }
    }

}
