/*
 * Shows and hides the bars of an activity. The status bar goes through the window flag
 * FLAG_FULLSCREEN, and the navigation bar through system UI flags on the decor view. UI flags are
 * merged with the current value, so each call changes only its own bits.
 */
package com.ralnelin.reader.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * 阅读页状态栏/导航栏的显示与隐藏
 */
public class SystemBarUtil {

    /**
     * 内容布局不随状态栏、导航栏的显隐而移动，状态栏透明
     */
    public static void setupStatusBar(Activity activity) {
        // The LAYOUT flags size content to the full screen, so showing or hiding either bar does
        // not shift it.
        addUiFlags(activity, View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Color 0 is fully transparent, so content under the status bar shows through.
            activity.getWindow().setStatusBarColor(0);
        }
    }

    public static void hideStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void showStatusBar(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void hideNavigationBar(Activity activity) {
        // IMMERSIVE_STICKY lets a swipe show the bar for a moment without clearing the hide flag.
        addUiFlags(activity, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void showNavigationBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Clears only the two bits hideNavigationBar sets, keeping layout flags such as those from
        // setupStatusBar.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                & ~(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
    }

    private static void addUiFlags(Activity activity, int flags) {
        View decor = activity.getWindow().getDecorView();
        // OR keeps the flags set by earlier calls.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | flags);
    }
}
