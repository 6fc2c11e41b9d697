package com.minggo.pluto.j;

import android.util.Log;

/**
 * Stand-in for the pluto library's log helper, written from the app's callers: a(msg) and
 * b(tag, msg) write an info line to the log.
 */
public class k {

    public static void a(String msg) {
        Log.i("pluto", msg);
    }

    public static void b(String tag, String msg) {
        Log.i(tag, msg);
    }
}
