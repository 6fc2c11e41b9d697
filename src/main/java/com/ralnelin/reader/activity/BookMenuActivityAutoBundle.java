/*
 * Carries a single int bookId to and from BookMenuActivity under the key "bookId". IntentBuilder
 * stores the value in a Bundle when the intent is built. bind reads it back into the activity, and
 * pack writes the activity's current value into a bundle for saved state.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 小说目录
 */
public final class BookMenuActivityAutoBundle {
    public static IntentBuilder createIntentBuilder(int bookId) {
        return new IntentBuilder(bookId);
    }

    /**
     * An intent with no extras leaves bookId untouched instead of throwing, because the
     * required-key check runs only when extras exist.
     */
    public static void bind(BookMenuActivity target, Intent intent) {
        if (intent.getExtras() != null) {
            bind(target, intent.getExtras());
        }
    }

    public static void bind(BookMenuActivity target, Bundle bundle) {
        if (!bundle.containsKey("bookId")) {
            throw new IllegalStateException("bookId is required, but not found in the bundle.");
        }
        target.bookId = bundle.getInt("bookId");
    }

    public static void pack(BookMenuActivity source, Bundle bundle) {
        bundle.putInt("bookId", source.bookId);
    }

    public static final class IntentBuilder {
        final Bundle mBundle = new Bundle();

        public IntentBuilder(int bookId) {
            mBundle.putInt("bookId", bookId);
        }

        public Intent createIntent(Context context) {
            Intent intent = new Intent(context, BookMenuActivity.class);
            intent.putExtras(mBundle);
            return intent;
        }
    }
}
