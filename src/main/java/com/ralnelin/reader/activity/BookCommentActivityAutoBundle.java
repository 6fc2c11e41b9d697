/*
 * Moves the required bookId between Intents, Bundles and a BookCommentActivity under the key
 * "bookId". IntentBuilder stores it to launch the screen, bind reads it back into the activity's
 * field, and pack writes it out again.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 书评列表
 */
public final class BookCommentActivityAutoBundle {
    public static IntentBuilder createIntentBuilder(String bookId) {
        return new IntentBuilder(bookId);
    }

    public static void bind(BookCommentActivity target, Intent intent) {
        // An intent with no extras is skipped, and bookId is left unchanged.
        if (intent.getExtras() != null) {
            bind(target, intent.getExtras());
        }
    }

    public static void bind(BookCommentActivity target, Bundle bundle) {
        // A bundle without the key fails at once; a key that is present with a null value is
        // accepted.
        if (!bundle.containsKey("bookId")) {
            throw new IllegalStateException("bookId is required, but not found in the bundle.");
        }
        target.bookId = bundle.getString("bookId");
    }

    public static void pack(BookCommentActivity source, Bundle bundle) {
        // Unlike bind, pack rejects a null bookId.
        if (source.bookId == null) {
            throw new IllegalStateException("bookId must not be null.");
        }
        bundle.putString("bookId", source.bookId);
    }

    public static final class IntentBuilder {
        final Bundle mBundle = new Bundle();

        public IntentBuilder(String bookId) {
            // The builder stores bookId as given, with no null check.
            mBundle.putString("bookId", bookId);
        }

        public Intent createIntent(Context context) {
            Intent intent = new Intent(context, BookCommentActivity.class);
            intent.putExtras(mBundle);
            return intent;
        }

        public Intent fillIntent(Intent intent) {
            intent.putExtras(mBundle);
            return intent;
        }
    }
}
