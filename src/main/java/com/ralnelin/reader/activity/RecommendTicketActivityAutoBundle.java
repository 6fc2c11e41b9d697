/*
 * Carries the one required BookInfo extra into and out of RecommendTicketActivity under the key
 * "bookInfo". A caller builds the launch Intent with createIntentBuilder and createIntent. The
 * activity then calls bind to fill its field, and pack writes that field back to a Bundle such as
 * saved state.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnelin.reader.been.BookInfo;

/**
 * 投推荐票
 */
public final class RecommendTicketActivityAutoBundle {
    public static IntentBuilder createIntentBuilder(BookInfo bookInfo) {
        return new IntentBuilder(bookInfo);
    }

    /**
     * Does nothing when the Intent has no extras, so the required-key check in the Bundle overload
     * runs only when some extras exist.
     */
    public static void bind(RecommendTicketActivity target, Intent intent) {
        if (intent.getExtras() != null) {
            bind(target, intent.getExtras());
        }
    }

    public static void bind(RecommendTicketActivity target, Bundle bundle) {
        if (!bundle.containsKey("bookInfo")) {
            throw new IllegalStateException("bookInfo is required, but not found in the bundle.");
        }
        // Only the key's presence is checked, so a key stored with a null value passes and sets
        // bookInfo to null.
        target.bookInfo = (BookInfo) bundle.getSerializable("bookInfo");
    }

    public static void pack(RecommendTicketActivity source, Bundle bundle) {
        if (source.bookInfo == null) {
            throw new IllegalStateException("bookInfo must not be null.");
        }
        bundle.putSerializable("bookInfo", source.bookInfo);
    }

    public static final class IntentBuilder {
        final Bundle mBundle = new Bundle();

        public IntentBuilder(BookInfo bookInfo) {
            mBundle.putSerializable("bookInfo", bookInfo);
        }

        public Intent createIntent(Context context) {
            Intent intent = new Intent(context, RecommendTicketActivity.class);
            intent.putExtras(mBundle);
            return intent;
        }
    }
}
