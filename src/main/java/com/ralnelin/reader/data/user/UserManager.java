/*
 * Keeps the logged-in user across the app: saveUser writes the user as JSON under a per-user key
 * and records which encryptId is current, and getUser reads both back once per application context
 * and keeps the result in static fields. getEncryptId and getUserId go through getUser with the
 * application instance and return an empty string when no user is loaded, so request tasks can put
 * them straight into their parameters. The synchronized methods guard the shared user and
 * loadedFor pair.
 */
package com.ralnelin.reader.data.user;

import android.content.Context;

import com.google.gson.Gson;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.common.PreferenceUtil;
import com.ralnelin.reader.common.ReaderApplication;
import com.ralnelin.reader.util.StringUtils;

/**
 * 登录用户：以 JSON 存于 USER_CONFIG（"user_" + encryptId），当前用户的 encryptId 存于 "encryptId"，并保留在内存中
 */
public class UserManager {
    private static final String KEY_USER_PREFIX = "user_";
    private static final Gson GSON = new Gson();
    private static User user;
    /**
     * Application context the cached user was read for; a different context makes getUser read
     * preferences again.
     */
    private static Context loadedFor;

    public static synchronized User getUser(Context context) {
        Context app = context.getApplicationContext();
        // Preferences are read only the first time or when the application context changes; after
        // that the in-memory user is returned, even when it is null.
        if (loadedFor != app) {
            loadedFor = app;
            String encryptId = PreferenceUtil.getString(app, "USER_CONFIG", "encryptId");
            user = StringUtils.isEmpty(encryptId) ? null : getCachedUser(app, encryptId);
        }
        return user;
    }

    public static boolean isLogin(Context context) {
        return getUser(context) != null;
    }

    /**
     * 按 encryptId 取本地保存的用户，没有时为 null
     */
    public static User getCachedUser(Context context, String encryptId) {
        String json = PreferenceUtil.getString(context, "USER_CONFIG", KEY_USER_PREFIX + encryptId);
        return StringUtils.isEmpty(json) ? null : GSON.fromJson(json, User.class);
    }

    /**
     * The user JSON is written before the current encryptId, so the id never points at a key that
     * has not been written yet.
     */
    public static synchronized void saveUser(Context context, User newUser) {
        Context app = context.getApplicationContext();
        PreferenceUtil.putString(app, "USER_CONFIG", KEY_USER_PREFIX + newUser.encryptId, GSON.toJson(newUser));
        PreferenceUtil.putString(app, "USER_CONFIG", "encryptId", newUser.encryptId);
        // Setting user and loadedFor together keeps getUser from rereading preferences right after
        // a save.
        user = newUser;
        loadedFor = app;
    }

    /**
     * 未登录时为空串
     */
    public static String getEncryptId() {
        User current = getUser(ReaderApplication.getInstance());
        return current == null ? "" : current.encryptId;
    }

    public static String getUserId() {
        User current = getUser(ReaderApplication.getInstance());
        return current == null ? "" : current.userId;
    }
}
