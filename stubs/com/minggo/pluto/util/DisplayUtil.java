package com.minggo.pluto.util;

import android.content.Context;

/**
 * Stand-in for the pluto library's display helper, written from the app's callers:
 * getScreenWidth(context) is the screen width in pixels, dip2px(context, dp) converts dp to whole
 * pixels.
 */
public class DisplayUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
