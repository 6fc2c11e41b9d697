/*
 * Stores and reads the reader's display and control settings in SharedPreferences through
 * PreferenceUtil, from a lazily created singleton that holds no other state. Each setting pairs
 * one key with one value type. A setter writes it, and a getter reads it with a fixed default that
 * is returned while nothing is stored. A key must therefore be read with the same type it was
 * written with.
 */
package com.ralnelin.reader.util;

import android.content.Context;

import com.ralnelin.reader.common.PreferenceUtil;

/**
 * 阅读相关配置的SharePreferences操作帮助类
 */

public class ReadPrefs {

    /**
     * volatile makes the double-checked locking in getInstance see a fully built instance.
     */
    private static volatile ReadPrefs instance = null;
    public final static int SETTINGS_VERSION = 8;

    public static ReadPrefs getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both passed the outer one from creating two instances.
        if (instance == null) {
            synchronized (ReadPrefs.class) {
                if (instance == null) {
                    instance = new ReadPrefs();
                }
            }
        }
        return instance;
    }

    private ReadPrefs() {
    }

    // 阅读样式
    public final static String READ_STYLE = "readstyle";
    // 夜间样式
    public final static String NIGHT_STYLE = "nightstyle";
    // 屏幕亮度
    public final static String BRIGHTNESS = "shared_read_brightness";
    // 是否屏幕亮度自动
    public final static String BRIGHTNESS_AUTO = "shared_read_is_brightness_auto";
    // 阅读文字大小
    public final static String TEXT_SIZE = "shared_read_text_size";
    // 阅读文字大小是否默认
    public final static String TEXT_DEFAULT = "shared_read_text_default";
    // 阅读模式
    public final static String READ_MODE = "shared_read_mode";
    // App夜间模式
    public final static String APP_NIGHT_MODE = "app_night_mode";
    // 音量键翻页
    public final static String VOLUME_TURN_PAGE = "shared_read_volume_turn_page";
    // 全屏模式
    public final static String FULL_SCREEN = "shared_read_full_screen";

    public void setReadStyle(Context cxt, int readStyle) {
        PreferenceUtil.putInt(cxt, READ_STYLE, readStyle);
    }

    /**
     * Stored as given with no range enforced here, so getBrightness returns whatever value was
     * last written.
     */
    public void setBrightness(Context cxt, int brightness) {
        PreferenceUtil.putInt(cxt, BRIGHTNESS, brightness);
    }

    public void setBrightnessAuto(Context cxt, boolean Auto) {
        PreferenceUtil.putBoolean(cxt, BRIGHTNESS_AUTO, Auto);
    }

    public void setTextDefault(Context context, boolean textDefault) {
        PreferenceUtil.putBoolean(context, TEXT_DEFAULT, textDefault);
    }

    public void setTextSize(Context cxt, int textSize) {
        PreferenceUtil.putInt(cxt, TEXT_SIZE, textSize);
    }

    public void setReadMode(Context cxt, int readMode) {
        PreferenceUtil.putInt(cxt, READ_MODE, readMode);
    }

    /**
     * Stored through putBoolean, so it must be read back with getBoolean, as
     * isNightStyle does.
     */
    public void setNightStyle(Context cxt, boolean nightStyle) {
        PreferenceUtil.putBoolean(cxt, NIGHT_STYLE, nightStyle);
    }

    public void setAppNightMode(Context context, boolean nightMode) {
        PreferenceUtil.putBoolean(context, APP_NIGHT_MODE, nightMode);
    }

    public final static String FONT_PADDING = "rdfontpadding";

    /**
     * Font padding defaults to 1 in getFontPadding while nothing is stored.
     */
    public void setFontPadding(Context context, int space) {
        PreferenceUtil.putInt(context, FONT_PADDING, space);
    }

    public int getFontPadding(Context context) {
        return PreferenceUtil.getInt(context, FONT_PADDING, 1);
    }

    public final static String FONT_NAME = "SP_STR_READ_FONT_NAME";

    public void setFontName(Context context, String fontName) {
        PreferenceUtil.putString(context, FONT_NAME, fontName);
    }

    public String getFontName(Context context) {
        // Returns the literal default font name until setFontName stores another.
        return PreferenceUtil.getString(context, FONT_NAME, "默认字体");
    }

    /**
     * 获取上次阅读的屏幕亮度
     *
     * @param cxt Context
     * @return int
     */
    public int getBrightness(Context cxt) {
        // Falls back to 40 before any brightness has been saved.
        return PreferenceUtil.getInt(cxt, BRIGHTNESS, 40);
    }

    public boolean isBrightnessAuto(Context cxt) {
        // Brightness follows the system by default, until setBrightnessAuto(false) is stored.
        return PreferenceUtil.getBoolean(cxt, BRIGHTNESS_AUTO, true);
    }

    public int getTextSize(Context cxt) {
        // The default is 20 sp converted to pixels for this device, so a scale of 2 gives 40;
        // callers of setTextSize keep to the same pixel unit.
        return PreferenceUtil.getInt(cxt, TEXT_SIZE, ScreenUtil.spToPx(cxt, 20));
    }

    public boolean isTextDefault(Context context) {
        // Text size counts as custom by default.
        return PreferenceUtil.getBoolean(context, TEXT_DEFAULT, false);
    }

    public int getReadMode(Context cxt) {
        // Read mode defaults to 1, and read style to 0 below.
        return PreferenceUtil.getInt(cxt, READ_MODE, 1);
    }

    public int getReadStyle(Context cxt) {
        return PreferenceUtil.getInt(cxt, READ_STYLE, 0);
    }

    public boolean isNightStyle(Context cxt) {
        return PreferenceUtil.getBoolean(cxt, NIGHT_STYLE, false);
    }

    public boolean isAppNightMode(Context cxt) {
        return PreferenceUtil.getBoolean(cxt, APP_NIGHT_MODE, false);
    }

    public void setVolumeTurnPage(Context context, boolean enable) {
        PreferenceUtil.putBoolean(context, VOLUME_TURN_PAGE, enable);
    }

    public boolean isVolumeTurnPage(Context context) {
        // Volume-key page turning is on by default; full screen, night style and app night mode
        // default to off.
        return PreferenceUtil.getBoolean(context, VOLUME_TURN_PAGE, true);
    }

    /**
     * 设置全屏模式
     *
     * @param context    上下文
     * @param fullScreen 是否全屏
     */
    public void setFullScreen(Context context, boolean fullScreen) {
        PreferenceUtil.putBoolean(context, FULL_SCREEN, fullScreen);
    }

    /**
     * 是否全屏
     *
     * @param context 上下文
     * @return boolean
     */
    public boolean isFullScreen(Context context) {
        return PreferenceUtil.getBoolean(context, FULL_SCREEN, false);
    }

    /**
     * Reports true until setModeFirst(false) is stored, so a first-use check fires only until that
     * flag is written.
     */
    public final static String MODE_FIRST = "SP_STR_READ_MODE_FIRST";

    public void setModeFirst(Context context, boolean isFirst) {
        PreferenceUtil.putBoolean(context, MODE_FIRST, isFirst);
    }

    public boolean isModeFirst(Context context) {
        return PreferenceUtil.getBoolean(context, MODE_FIRST, true);
    }
}
