package com.minggo.pluto.util;

import android.util.Log;

/**
 * Stand-in for the pluto library's log helper, written from the app's callers: info(msg) and
 * info(tag, msg) write an info line to the log.
 */
public class LogUtil {

    public static void info(String msg) {
        Log.i("pluto", msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
