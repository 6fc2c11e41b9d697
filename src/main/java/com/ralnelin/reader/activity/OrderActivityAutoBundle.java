/*
 * Passes the int extras "bookId" and "menuId" into OrderActivity. The IntentBuilder puts both into
 * the launching Intent, bind copies them into the activity's fields, and pack writes those fields
 * into a Bundle.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 订购界面
 */
public final class OrderActivityAutoBundle {
    public static IntentBuilder createIntentBuilder(int bookId, int menuId) {
        return new IntentBuilder(bookId, menuId);
    }

    public static void bind(OrderActivity target, Intent intent) {
        if (intent.getExtras() != null) {
            bind(target, intent.getExtras());
        }
    }

    public static void bind(OrderActivity target, Bundle bundle) {
        // An int cannot be null, so only a missing key is rejected and a stored 0 passes.
        if (!bundle.containsKey("bookId")) {
            throw new IllegalStateException("bookId is required, but not found in the bundle.");
        }
        target.bookId = bundle.getInt("bookId");
        if (!bundle.containsKey("menuId")) {
            throw new IllegalStateException("menuId is required, but not found in the bundle.");
        }
        target.menuId = bundle.getInt("menuId");
    }

    public static void pack(OrderActivity source, Bundle bundle) {
        // pack has no checks because primitive fields always hold a value. A field that was never
        // set is written as 0.
        bundle.putInt("bookId", source.bookId);
        bundle.putInt("menuId", source.menuId);
    }

    public static final class IntentBuilder {
        final Bundle mBundle = new Bundle();

        public IntentBuilder(int bookId, int menuId) {
            mBundle.putInt("bookId", bookId);
            mBundle.putInt("menuId", menuId);
        }

        public Intent createIntent(Context context) {
            Intent intent = new Intent(context, OrderActivity.class);
            intent.putExtras(mBundle);
            return intent;
        }
    }
}
