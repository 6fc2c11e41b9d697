/*
 * Passes one BookCategory to BookCategoryListActivity as a Serializable extra:
 * createIntentBuilder(category).createIntent(context) builds the launch intent, bind reads it back
 * onto the activity and pack writes it into a bundle.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnelin.reader.been.BookCategory;

/**
 * Keeps bookCategory under the key "bookCategory" for intents and saved state.
 */
public final class BookCategoryListActivityAutoBundle {
    public static IntentBuilder createIntentBuilder(BookCategory bookCategory) {
        return new IntentBuilder(bookCategory);
    }

    /**
     * Without extras nothing is bound and no exception is raised, even though bookCategory is
     * otherwise required.
     */
    public static void bind(BookCategoryListActivity target, Intent intent) {
        if (intent.getExtras() != null) {
            bind(target, intent.getExtras());
        }
    }

    public static void bind(BookCategoryListActivity target, Bundle bundle) {
        // Presence of the key is enough here; a stored null still passes and leaves the field
        // null.
        if (!bundle.containsKey("bookCategory")) {
            throw new IllegalStateException("bookCategory is required, but not found in the bundle.");
        }
        target.bookCategory = (BookCategory) bundle.getSerializable("bookCategory");
    }

    /**
     * Throws on a null category, so a null picked up by bind surfaces here when the bundle is
     * packed again.
     */
    public static void pack(BookCategoryListActivity source, Bundle bundle) {
        if (source.bookCategory == null) {
            throw new IllegalStateException("bookCategory must not be null.");
        }
        bundle.putSerializable("bookCategory", source.bookCategory);
    }

    public static final class IntentBuilder {
        final Bundle mBundle = new Bundle();

        public IntentBuilder(BookCategory bookCategory) {
            mBundle.putSerializable("bookCategory", bookCategory);
        }

        public Intent createIntent(Context context) {
            Intent intent = new Intent(context, BookCategoryListActivity.class);
            intent.putExtras(mBundle);
            return intent;
        }
    }
}
