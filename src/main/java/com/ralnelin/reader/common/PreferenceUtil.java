/*
 * Thin wrapper over SharedPreferences with two targets: the default preferences file and named
 * files such as USER_CONFIG. Every write goes through one helper that picks the typed put from the
 * value's runtime class and saves with apply. A read right after a write in the same process
 * therefore sees the new value, while the disk write may finish later.
 */
package com.ralnelin.reader.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreferences 读写。无文件名参数的方法用默认文件，"USER_CONFIG" 存用户相关配置。
 */
public class PreferenceUtil {
    private static final String USER_CONFIG = "USER_CONFIG";

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * Booleans, ints, longs and floats keep their type. Anything else is stored as its toString,
     * so a Double 1.5 becomes the string "1.5" and must be read back with the string getter. A
     * null value removes the key, as putString with null does.
     */
    private static void write(SharedPreferences sp, String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    private static <T> T value(SharedPreferences sp, String key, T defValue) {
        // Takes the raw stored object from getAll and casts it unchecked. A mismatched T fails
        // with ClassCastException at the caller's assignment, not here; for example, get(ctx, key,
        // 0) on a stored string fails that way.
        Object value = sp.getAll().get(key);
        return value == null ? defValue : (T) value;
    }

    /**
     * 两种用法：getString(context, "USER_CONFIG", key) 读 USER_CONFIG 文件中的 key（无值为 null）；
     * 否则为 getString(context, key, defValue)，读默认文件。
     */
    public static String getString(Context context, String fileOrKey, String keyOrDefault) {
        // Because of this sentinel check, the default file can never be read under the key
        // "USER_CONFIG" through this method, and USER_CONFIG lookups ignore any default.
        if (USER_CONFIG.equals(fileOrKey)) {
            return prefs(context, fileOrKey).getString(keyOrDefault, null);
        }
        return prefs(context).getString(fileOrKey, keyOrDefault);
    }

    public static void putString(Context context, String key, String value) {
        write(prefs(context), key, value);
    }

    public static void putString(Context context, String file, String key, String value) {
        write(prefs(context, file), key, value);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        write(prefs(context), key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    /**
     * A boolean in a named file defaults to false when absent.
     */
    public static boolean getBoolean(Context context, String file, String key) {
        return prefs(context, file).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        write(prefs(context), key, value);
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        write(prefs(context, file), key, value);
    }

    public static long getLong(Context context, String file, String key, long defValue) {
        return prefs(context, file).getLong(key, defValue);
    }

    public static void putLong(Context context, String file, String key, long value) {
        write(prefs(context, file), key, value);
    }

    public static <T> T get(Context context, String key, T defValue) {
        return value(prefs(context), key, defValue);
    }

    public static void put(Context context, String key, Object value) {
        write(prefs(context), key, value);
    }

    public static boolean contains(Context context, String key) {
        return prefs(context).contains(key);
    }

    /**
     * Removes every key through one editor and one apply, so they disappear together. An empty
     * array applies an edit that changes nothing.
     */
    public static void remove(Context context, String[] keys) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
