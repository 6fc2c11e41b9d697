/*
 * Moves TaDetailActivity's launch extras: the required encryptId plus optional nickName and
 * avatar, all strings stored under their field names. Callers chain nickName and avatar on the
 * IntentBuilder before createIntent. bind copies whichever keys are present into the activity, and
 * pack writes back the fields that are not null.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 他人主页
 */
public final class TaDetailActivityAutoBundle {
    public static IntentBuilder createIntentBuilder(String encryptId) {
        return new IntentBuilder(encryptId);
    }

    /**
     * Without extras nothing is bound, so encryptId is left as it was instead of being reported
     * missing.
     */
    public static void bind(TaDetailActivity target, Intent intent) {
        if (intent.getExtras() != null) {
            bind(target, intent.getExtras());
        }
    }

    public static void bind(TaDetailActivity target, Bundle bundle) {
        if (!bundle.containsKey("encryptId")) {
            throw new IllegalStateException("encryptId is required, but not found in the bundle.");
        }
        target.encryptId = bundle.getString("encryptId");
        // Optional keys are copied only when present, so an absent key keeps the field's current
        // value rather than overwriting it with null.
        if (bundle.containsKey("nickName")) {
            target.nickName = bundle.getString("nickName");
        }
        if (bundle.containsKey("avatar")) {
            target.avatar = bundle.getString("avatar");
        }
    }

    public static void pack(TaDetailActivity source, Bundle bundle) {
        if (source.encryptId == null) {
            throw new IllegalStateException("encryptId must not be null.");
        }
        bundle.putString("encryptId", source.encryptId);
        // Null optional fields are left out, so a later bind from this bundle leaves those fields
        // untouched.
        if (source.nickName != null) {
            bundle.putString("nickName", source.nickName);
        }
        if (source.avatar != null) {
            bundle.putString("avatar", source.avatar);
        }
    }

    public static final class IntentBuilder {
        final Bundle mBundle = new Bundle();

        public IntentBuilder(String encryptId) {
            mBundle.putString("encryptId", encryptId);
        }

        /**
         * Unlike pack, the builder stores whatever it is given, null included. The key is then
         * present and bind sets the field to null.
         */
        public IntentBuilder nickName(String nickName) {
            mBundle.putString("nickName", nickName);
            return this;
        }

        public IntentBuilder avatar(String avatar) {
            mBundle.putString("avatar", avatar);
            return this;
        }

        public Intent createIntent(Context context) {
            Intent intent = new Intent(context, TaDetailActivity.class);
            intent.putExtras(mBundle);
            return intent;
        }
    }
}
