/*
 * Controls the brightness of the current activity window only. BRIGHTNESS_OVERRIDE_NONE makes the
 * window follow the system, while levels from 0 to 255 become a fraction from 1/255 to 1. System
 * settings are only read, never written.
 */
package com.ralnelin.reader.util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 阅读页亮度：只改当前窗口的亮度，不改系统设置
 */
public class ScreenBrightnessUtil {

    /**
     * 窗口亮度跟随系统（自动）
     */
    public static void startAutoBrightness(Activity activity) {
        setWindowBrightness(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
    }

    /**
     * 停止跟随系统，固定为当前系统亮度
     */
    public static void stopAutoBrightness(Activity activity) {
        // A ratio of 1.0 copies the current system level; e.g. system level 128 gives a window
        // brightness of 128/255.
        setBrightness(activity, toBrightnessValue(activity, 1.0));
    }

    /**
     * @param brightness 0-255
     */
    public static void setBrightness(Activity activity, int brightness) {
        // The level is clamped to 1..255 before dividing: 0 becomes 1/255 rather than 0, and 300
        // becomes 1.0.
        setWindowBrightness(activity, Math.max(1, Math.min(255, brightness)) / 255f);
    }

    /**
     * 系统亮度(0-255)乘以 ratio
     */
    public static int toBrightnessValue(Context context, double ratio) {
        int system = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        // Uses 255 when the setting cannot be read, and caps the result at 255; e.g. 200 * 1.5 =
        // 300 becomes 255.
        return (int) Math.min(255, system * ratio);
    }

    private static void setWindowBrightness(Activity activity, float value) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The change takes effect only once setAttributes is called.
        lp.screenBrightness = value;
        activity.getWindow().setAttributes(lp);
    }
}
