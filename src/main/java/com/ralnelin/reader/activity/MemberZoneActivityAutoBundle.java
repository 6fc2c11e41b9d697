/*
 * Builds the plain launch Intent for MemberZoneActivity. There are no extras, so bind and pack are
 * empty and the bundle put into the Intent is always empty.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 会员专区
 */
public final class MemberZoneActivityAutoBundle {
    public static IntentBuilder createIntentBuilder() {
        return new IntentBuilder();
    }

    /**
     * Skips binding when the Intent has no extras. With extras, the Bundle overload still reads
     * nothing.
     */
    public static void bind(MemberZoneActivity target, Intent intent) {
        if (intent.getExtras() != null) {
            bind(target, intent.getExtras());
        }
    }

    public static void bind(MemberZoneActivity target, Bundle bundle) {
    }

    public static void pack(MemberZoneActivity source, Bundle bundle) {
    }

    public static final class IntentBuilder {
        final Bundle mBundle = new Bundle();

        public IntentBuilder() {
        }

        public Intent createIntent(Context context) {
            Intent intent = new Intent(context, MemberZoneActivity.class);
            intent.putExtras(mBundle);
            return intent;
        }
    }
}
