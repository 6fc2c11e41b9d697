/*
 * Carries the single bookInfo value for BookReadFinishActivity under the key "bookInfo", stored as
 * a Serializable. IntentBuilder packs it into a launch intent, bind reads it back into the
 * activity field, and pack writes the field out. bind and pack throw IllegalStateException rather
 * than leave the value missing.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnelin.reader.been.BookInfo;

public final class BookReadFinishActivityAutoBundle {
    public static IntentBuilder createIntentBuilder(BookInfo bookInfo) {
        return new IntentBuilder(bookInfo);
    }

    /**
     * An intent with no extras is skipped silently and leaves bookInfo unchanged; only a bundle
     * without the key throws.
     */
    public static void bind(final BookReadFinishActivity target, final Intent intent) {
        if (intent.getExtras() != null) {
            bind(target, intent.getExtras());
        }
    }

    public static void bind(final BookReadFinishActivity target, final Bundle savedInstanceState) {
        // Only the key's presence is checked, so a stored null passes and is assigned.
        if (!savedInstanceState.containsKey("bookInfo")) {
            throw new IllegalStateException("bookInfo is required, but not found in the bundle.");
        }
        target.bookInfo = (BookInfo) savedInstanceState.getSerializable("bookInfo");
    }

    public static void pack(final BookReadFinishActivity source, final Bundle outState) {
        // Refuses to save a null book, so a later bind of this bundle finds the key.
        if (source.bookInfo == null) {
            throw new IllegalStateException("bookInfo must not be null.");
        }
        outState.putSerializable("bookInfo", source.bookInfo);
    }

    public static final class IntentBuilder {
        final Bundle mBundle = new Bundle();

        /**
         * The book is stored at construction, so createIntent and putExtrasInto can be called
         * repeatedly with the same bundle.
         */
        public IntentBuilder(BookInfo bookInfo) {
            mBundle.putSerializable("bookInfo", bookInfo);
        }

        public Intent createIntent(Context context) {
            Intent intent = new Intent(context, BookReadFinishActivity.class);
            intent.putExtras(mBundle);
            return intent;
        }

        public Intent putExtrasInto(Intent intent) {
            intent.putExtras(mBundle);
            return intent;
        }
    }
}
