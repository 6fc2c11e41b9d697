/*
 * Passes bookId (required) plus menuId and draft (both optional) to AuthorWriteActivity; the
 * IntentBuilder adds the optional ones only when menuId or draft is called, and bind reads all
 * three back onto the activity.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 写新章节，或打开草稿、已发布章节（menuId）
 */
public final class AuthorWriteActivityAutoBundle {
    public static IntentBuilder createIntentBuilder(String bookId) {
        return new IntentBuilder(bookId);
    }

    public static void bind(AuthorWriteActivity target, Intent intent) {
        if (intent.getExtras() != null) {
            bind(target, intent.getExtras());
        }
    }

    public static void bind(AuthorWriteActivity target, Bundle bundle) {
        if (!bundle.containsKey("bookId")) {
            throw new IllegalStateException("bookId is required, but not found in the bundle.");
        }
        target.bookId = bundle.getString("bookId");
        // Missing optional keys read as a null menuId and a false draft, which the activity treats
        // as new text.
        target.menuId = bundle.getString("menuId");
        target.draft = bundle.getBoolean("draft");
    }

    public static void pack(AuthorWriteActivity source, Bundle bundle) {
        if (source.bookId == null) {
            throw new IllegalStateException("bookId must not be null.");
        }
        bundle.putString("bookId", source.bookId);
        // Optional values are written even when null or false, so a bundle from pack always holds
        // all three keys.
        bundle.putString("menuId", source.menuId);
        bundle.putBoolean("draft", source.draft);
    }

    public static final class IntentBuilder {
        final Bundle mBundle = new Bundle();

        public IntentBuilder(String bookId) {
            mBundle.putString("bookId", bookId);
        }

        public IntentBuilder menuId(String menuId) {
            mBundle.putString("menuId", menuId);
            return this;
        }

        /**
         * draft only matters together with menuId; without a menuId the activity ignores it when
         * choosing its mode.
         */
        public IntentBuilder draft(boolean draft) {
            mBundle.putBoolean("draft", draft);
            return this;
        }

        public Intent createIntent(Context context) {
            Intent intent = new Intent(context, AuthorWriteActivity.class);
            intent.putExtras(mBundle);
            return intent;
        }
    }
}
