/*
 * Writes messages to the Android log under one tag, but only while the static enabled flag is
 * true; it is false by default. Every public method goes through out, which picks the priority and
 * formats optional arguments. Page start and end entries are plain info lines.
 */
package com.ralnelin.reader.util;

import android.util.Log;

import java.util.Arrays;

/**
 * 日志输出（enabled 为 false 时不输出），以及页面访问日志
 */
public class Logger {
    private static final String TAG = "reader";
    public static boolean enabled = false;

    private static void out(int priority, String msg, Object... args) {
        if (!enabled) {
            return;
        }
        String text = msg;
        if (args.length > 0) {
            // A message containing % is used as a format string, e.g. ("%d books", 3) gives "3
            // books"; otherwise the args are appended, e.g. ("load", 3) gives "load [3]".
            text = msg != null && msg.contains("%") ? String.format(msg, args) : msg + " " + Arrays.toString(args);
        }
        // String.valueOf turns a null message into the text "null".
        Log.println(priority, TAG, String.valueOf(text));
    }

    public static void log(String msg, Object... args) {
        out(Log.DEBUG, msg, args);
    }

    public static void logWithTag(String tag, String msg) {
        out(Log.DEBUG, tag + ": " + msg);
    }

    public static void info(String msg, Object... args) {
        out(Log.INFO, msg, args);
    }

    public static void warn(String msg, Object... args) {
        out(Log.WARN, msg, args);
    }

    public static void error(String msg, Object... args) {
        out(Log.ERROR, msg, args);
    }

    public static void onPageStart(String page) {
        out(Log.INFO, "page start: " + page);
    }

    public static void onPageEnd(String page) {
        out(Log.INFO, "page end: " + page);
    }
}
