/*
 * Moves WriteTopic's bookId and type between the activity and Bundles or Intents. IntentBuilder
 * puts bookId and an optional type into a Bundle and wraps it in an Intent aimed at WriteTopic.
 * The bind methods read them back into the target's fields, and pack writes the current fields out
 * for saving. bookId must be present when binding from a Bundle; type may be absent.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 发表话题
 */
public final class WriteTopicAutoBundle {
    public static IntentBuilder createIntentBuilder(int bookId) {
        return new IntentBuilder(bookId);
    }

    public static void bind(WriteTopic target, Intent intent) {
        // An intent with no extras leaves the target untouched instead of reaching the bookId
        // check and throwing.
        if (intent.getExtras() != null) {
            bind(target, intent.getExtras());
        }
    }

    public static void bind(WriteTopic target, Bundle bundle) {
        if (!bundle.containsKey("bookId")) {
            throw new IllegalStateException("bookId is required, but not found in the bundle.");
        }
        target.bookId = bundle.getInt("bookId");
        // If type is absent, the field keeps whatever value it already had.
        if (bundle.containsKey("type")) {
            target.type = bundle.getInt("type");
        }
    }

    public static void pack(WriteTopic source, Bundle bundle) {
        bundle.putInt("bookId", source.bookId);
        bundle.putInt("type", source.type);
    }

    public static final class IntentBuilder {
        final Bundle mBundle = new Bundle();

        public IntentBuilder(int bookId) {
            mBundle.putInt("bookId", bookId);
        }

        public IntentBuilder type(int type) {
            mBundle.putInt("type", type);
            return this;
        }

        public Intent createIntent(Context context) {
            Intent intent = new Intent(context, WriteTopic.class);
            intent.putExtras(mBundle);
            return intent;
        }
    }
}
