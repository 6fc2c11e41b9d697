/*
 * Tracks live activities in a stack so the whole app can be closed with one call.
 */
package com.ralnelin.reader.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 栈管理：BaseActivity 创建时入栈、销毁时出栈，退出应用时逐个关闭
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final Stack<Activity> activities = new Stack<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭栈中所有 Activity
     */
    public void exitApp() {
        // Iterates over a copy so that removals during the loop, such as from removeActivity,
        // cannot disturb the iteration. Activities already finishing are skipped.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Drops all references right away rather than waiting for each onDestroy to remove them.
        activities.clear();
    }
}
