/*
 * Carries the book and chapter index into MenuCommentListActivity as the Intent extras "bookInfo"
 * and "menuIndex". A caller builds the launching Intent with createIntentBuilder and then
 * createIntent, and the activity calls bind to copy both values back into its fields. pack writes
 * the fields out to a Bundle again. bind and pack both demand both values and throw
 * IllegalStateException when one is absent, but the builder stores whatever it is given, null
 * included.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnelin.reader.been.BookInfo;

/**
 * 章节评论
 */
public final class MenuCommentListActivityAutoBundle {
    public static IntentBuilder createIntentBuilder(BookInfo bookInfo, String menuIndex) {
        return new IntentBuilder(bookInfo, menuIndex);
    }

    public static void bind(MenuCommentListActivity target, Intent intent) {
        // An Intent with no extras at all leaves the target's fields untouched rather than
        // throwing. Only a Bundle that is present but lacks a key fails.
        if (intent.getExtras() != null) {
            bind(target, intent.getExtras());
        }
    }

    public static void bind(MenuCommentListActivity target, Bundle bundle) {
        // Keys are checked and assigned in order, so a Bundle holding only bookInfo leaves
        // target.bookInfo set when the menuIndex check throws.
        if (!bundle.containsKey("bookInfo")) {
            throw new IllegalStateException("bookInfo is required, but not found in the bundle.");
        }
        target.bookInfo = (BookInfo) bundle.getSerializable("bookInfo");
        if (!bundle.containsKey("menuIndex")) {
            throw new IllegalStateException("menuIndex is required, but not found in the bundle.");
        }
        target.menuIndex = bundle.getString("menuIndex");
    }

    public static void pack(MenuCommentListActivity source, Bundle bundle) {
        if (source.bookInfo == null) {
            throw new IllegalStateException("bookInfo must not be null.");
        }
        bundle.putSerializable("bookInfo", source.bookInfo);
        if (source.menuIndex == null) {
            throw new IllegalStateException("menuIndex must not be null.");
        }
        bundle.putString("menuIndex", source.menuIndex);
    }

    public static final class IntentBuilder {
        final Bundle mBundle = new Bundle();

        public IntentBuilder(BookInfo bookInfo, String menuIndex) {
            mBundle.putSerializable("bookInfo", bookInfo);
            mBundle.putString("menuIndex", menuIndex);
        }

        public Intent createIntent(Context context) {
            Intent intent = new Intent(context, MenuCommentListActivity.class);
            intent.putExtras(mBundle);
            return intent;
        }
    }
}
