/*
 * Reads, validates and stores the reading font size, which preferences keep as a string under
 * rdfontsize. getFontSizeBySP takes its fallback from getDefaultFontSize, which picks a size from
 * the screen width. It then uses formatFontSize to test whether the stored value lies in 20 to 80.
 */
package com.ralnelin.reader.been.setting;

import android.content.Context;

import com.ralnelin.reader.common.PreferenceUtil;
import com.ralnelin.reader.util.ScreenUtil;

/**
 * 阅读界面字体大小
 */

public class ReadFontSize {

    public static final int MIN_FONT_SIZE = 20;     //最小字体
    public static final int MAX_FONT_SIZE = 80;     //最大字体

    private static final int DEFAULT_FONT_SIZE_FOR_480 = 30;     //<=480屏幕宽度
    private static final int DEFAULT_FONT_SIZE_FOR_720 = 40;     //480-720屏幕宽度
    private static final int DEFAULT_FONT_SIZE_FOR_1080 = 60;    //>720屏幕宽度


    /**
     * 取sp值中的阅读字体大小
     * 不存在  或者   数据异常（> 80 或者 < 20 或者 字符串转数字失败）  >>
     * 返回对应屏幕宽度下的默认字体大小，并保存到sp对应的key键值
     */
    public static int getFontSizeBySP(Context context) {
        int defaultFontSize = getDefaultFontSize(context);
        String fontSizeStr = PreferenceUtil.getString(context, "rdfontsize", defaultFontSize + "");
        int fontSize;
        try {
            fontSize = Integer.parseInt(fontSizeStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            fontSize = defaultFontSize;
        }
        // 判断有效性
        if (formatFontSize(fontSize) != fontSize) {
            fontSize = defaultFontSize;
            saveFontSizeBySP(context, fontSize);
        }
        return fontSize;
    }

    /**
     * 保存当前阅读字体大小
     */
    public static void saveFontSizeBySP(Context context, int fontSize) {
        PreferenceUtil.putString(context, "rdfontsize", fontSize + "");
    }

    /**
     * 通过屏幕宽度取默认阅读大小
     */
    public static int getDefaultFontSize(Context context) {
        int screenWidth = ScreenUtil.getScreenWidth(context);
        // Widths map as follows: 480 gives 30, 600 gives 40 and 1080 gives 60.
        if (screenWidth <= 480) {
            return DEFAULT_FONT_SIZE_FOR_480;
        }
        if (screenWidth <= 720) {
            return DEFAULT_FONT_SIZE_FOR_720;
        }
        return DEFAULT_FONT_SIZE_FOR_1080;
    }

    /**
     * 保存阅读字体大小有效性判断
     * @param dirtyFontSize 脏数据
     */
    public static int formatFontSize(int dirtyFontSize) {
        // Clamps into 20 to 80: 15 becomes 20, 95 becomes 80 and 50 stays 50.
        if (dirtyFontSize < MIN_FONT_SIZE) {
            return MIN_FONT_SIZE;
        }
        if (dirtyFontSize > MAX_FONT_SIZE) {
            return MAX_FONT_SIZE;
        }
        return dirtyFontSize;
    }
}
