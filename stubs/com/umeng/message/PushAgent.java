/*
 * Stand-in for the Umeng push SDK (com.umeng.umsdk:push). The served SDK's classes fail bytecode
 * verification on a desktop JVM (VerifyError), and push delivery is a service of its maker's that
 * is not rebuilt. This keeps the app's calls working: one agent per process with its tag manager.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.tag.TagManager;

public class PushAgent {
    private static PushAgent instance;
    private final TagManager tagManager = new TagManager();

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    public TagManager getTagManager() {
        return tagManager;
    }
}
