/*
 * Gives FinishReadingActivity the same bookInfo extra as the finish page by passing bind, pack and
 * Intent building to BookReadFinishActivityAutoBundle. The IntentBuilder wraps a
 * BookReadFinishActivity builder and only changes the target class, so extras under the same keys
 * reach either screen.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnelin.reader.been.BookInfo;

/**
 * 读完推荐：与读完页相同的 "bookInfo"，各方法交给 BookReadFinishActivityAutoBundle
 */
public final class FinishReadingActivityAutoBundle {
    public static IntentBuilder createIntentBuilder(BookInfo bookInfo) {
        return new IntentBuilder(bookInfo);
    }

    public static void bind(FinishReadingActivity target, Intent intent) {
        BookReadFinishActivityAutoBundle.bind(target, intent);
    }

    public static void bind(FinishReadingActivity target, Bundle bundle) {
        BookReadFinishActivityAutoBundle.bind(target, bundle);
    }

    public static void pack(FinishReadingActivity source, Bundle bundle) {
        BookReadFinishActivityAutoBundle.pack(source, bundle);
    }

    public static final class IntentBuilder {
        final BookReadFinishActivityAutoBundle.IntentBuilder builder;

        public IntentBuilder(BookInfo bookInfo) {
            builder = BookReadFinishActivityAutoBundle.createIntentBuilder(bookInfo);
        }

        public Intent createIntent(Context context) {
            // putExtrasInto puts the wrapped builder's extras into an Intent aimed at
            // FinishReadingActivity rather than BookReadFinishActivity.
            return builder.putExtrasInto(new Intent(context, FinishReadingActivity.class));
        }
    }
}
