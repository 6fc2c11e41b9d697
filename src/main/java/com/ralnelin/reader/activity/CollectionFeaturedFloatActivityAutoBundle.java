/*
 * Builds the launch intent for CollectionFeaturedFloatActivity, which takes no arguments. The
 * builder's bundle stays empty, and bind and pack read and write nothing. The activity takes
 * everything it shows from the cache rather than from the intent.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 书架推荐浮窗
 */
public final class CollectionFeaturedFloatActivityAutoBundle {
    public static IntentBuilder createIntentBuilder() {
        return new IntentBuilder();
    }

    /**
     * Delegates to the Bundle overload, which binds nothing, so the result is the same with or
     * without extras.
     */
    public static void bind(CollectionFeaturedFloatActivity target, Intent intent) {
        if (intent.getExtras() != null) {
            bind(target, intent.getExtras());
        }
    }

    public static void bind(CollectionFeaturedFloatActivity target, Bundle bundle) {
    }

    public static void pack(CollectionFeaturedFloatActivity source, Bundle bundle) {
    }

    public static final class IntentBuilder {
        final Bundle mBundle = new Bundle();

        public IntentBuilder() {
        }

        public Intent createIntent(Context context) {
            Intent intent = new Intent(context, CollectionFeaturedFloatActivity.class);
            intent.putExtras(mBundle);
            return intent;
        }
    }
}
