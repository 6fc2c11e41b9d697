/*
 * Stand-in for the Umeng analytics SDK (com.umeng.umsdk:common). The served SDK's classes fail
 * bytecode verification on a desktop JVM (VerifyError: no stack map frames), so under Robolectric
 * every screen would stop in onResume; it would also report to its maker's servers. Analytics is
 * not rebuilt: these calls record nothing. Written from the app's callers only.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void openActivityDurationTrack(boolean track) {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> extras) {
    }
}
