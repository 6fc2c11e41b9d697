package com.minggo.pluto.j;

import android.content.Context;

/**
 * Stand-in for the pluto library's display helper, written from the app's callers: a(context) is
 * the screen width in pixels, c(context, dp) converts dp to whole pixels.
 */
public class d {

    public static int a(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int c(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
