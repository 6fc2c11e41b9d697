package com.zalnevex.autobundle;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the AutoBundle library's runtime, written from the app's callers: bind(activity)
 * fills the activity's @AutoBundleField fields from its intent through the app's generated
 * AutoBundleBindingDispatcher, which a library can only find by name at run time.
 */
public final class AutoBundle {

    private AutoBundle() {
    }

    public static void bind(Object target) {
        try {
            Class<?> dispatcher = Class.forName("com.zalnevex.autobundle.AutoBundleBindingDispatcher");
            dispatcher.getMethod("bind", Object.class, Intent.class)
                    .invoke(dispatcher.newInstance(), target, ((Activity) target).getIntent());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("AutoBundle dispatcher missing", e);
        }
    }
}
