/*
 * Moves WriteCommentActivity's extras: the required bookId string and replyType int, plus an
 * optional menuId string, each stored under its field name. The IntentBuilder takes the two
 * required values in its constructor and menuId by chaining. bind checks both required keys before
 * reading them, and pack writes them back.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 写书评
 */
public final class WriteCommentActivityAutoBundle {
    public static IntentBuilder createIntentBuilder(String bookId, int replyType) {
        return new IntentBuilder(bookId, replyType);
    }

    public static void bind(WriteCommentActivity target, Intent intent) {
        if (intent.getExtras() != null) {
            bind(target, intent.getExtras());
        }
    }

    public static void bind(WriteCommentActivity target, Bundle bundle) {
        if (!bundle.containsKey("bookId")) {
            throw new IllegalStateException("bookId is required, but not found in the bundle.");
        }
        target.bookId = bundle.getString("bookId");
        // Presence is checked separately because getInt returns 0 for a missing key, which would
        // look the same as a real 0.
        if (!bundle.containsKey("replyType")) {
            throw new IllegalStateException("replyType is required, but not found in the bundle.");
        }
        target.replyType = bundle.getInt("replyType");
        if (bundle.containsKey("menuId")) {
            target.menuId = bundle.getString("menuId");
        }
    }

    public static void pack(WriteCommentActivity source, Bundle bundle) {
        if (source.bookId == null) {
            throw new IllegalStateException("bookId must not be null.");
        }
        bundle.putString("bookId", source.bookId);
        // replyType is a primitive and cannot be null, so it is written without a check.
        bundle.putInt("replyType", source.replyType);
        if (source.menuId != null) {
            bundle.putString("menuId", source.menuId);
        }
    }

    public static final class IntentBuilder {
        final Bundle mBundle = new Bundle();

        public IntentBuilder(String bookId, int replyType) {
            mBundle.putString("bookId", bookId);
            mBundle.putInt("replyType", replyType);
        }

        /**
         * Null is stored too, which makes the key present, so bind then sets menuId to null.
         */
        public IntentBuilder menuId(String menuId) {
            mBundle.putString("menuId", menuId);
            return this;
        }

        public Intent createIntent(Context context) {
            Intent intent = new Intent(context, WriteCommentActivity.class);
            intent.putExtras(mBundle);
            return intent;
        }
    }
}
