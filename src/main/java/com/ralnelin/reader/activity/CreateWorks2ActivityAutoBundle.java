/*
 * Builds the launch Intent for CreateWorks2Activity and supplies bind and pack for it. It carries
 * no extras, so bind and pack do nothing and the bundle put into the Intent is always empty.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 创建作品：书名与分类
 */
public final class CreateWorks2ActivityAutoBundle {
    public static IntentBuilder createIntentBuilder() {
        return new IntentBuilder();
    }

    /**
     * Does nothing when the Intent has no extras. When it has extras, the Bundle overload still
     * reads nothing.
     */
    public static void bind(CreateWorks2Activity target, Intent intent) {
        if (intent.getExtras() != null) {
            bind(target, intent.getExtras());
        }
    }

    public static void bind(CreateWorks2Activity target, Bundle bundle) {
    }

    public static void pack(CreateWorks2Activity source, Bundle bundle) {
    }

    public static final class IntentBuilder {
        final Bundle mBundle = new Bundle();

        public IntentBuilder() {
        }

        public Intent createIntent(Context context) {
            Intent intent = new Intent(context, CreateWorks2Activity.class);
            intent.putExtras(mBundle);
            return intent;
        }
    }
}
