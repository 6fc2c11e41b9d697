/*
 * Carries the five batch download parameters between a caller and BatchOrderDownService as intent
 * extras under fixed keys. A caller builds the intent with createIntentBuilder and
 * IntentBuilder.build. The service calls bind in onStartCommand to copy the extras into its
 * fields, and pack writes the fields back into a bundle under the same keys.
 */
package com.ralnelin.reader.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 批量下载服务
 */
public final class BatchOrderDownServiceAutoBundle {
    public static IntentBuilder createIntentBuilder(int bookId, String bookName, int startMenuId, int batchNum,
                                                    int menuCount) {
        return new IntentBuilder(bookId, bookName, startMenuId, batchNum, menuCount);
    }

    public static void bind(BatchOrderDownService target, Intent intent) {
        // An intent without extras leaves the target fields untouched and raises no error.
        if (intent.getExtras() != null) {
            bind(target, intent.getExtras());
        }
    }

    public static void bind(BatchOrderDownService target, Bundle bundle) {
        // Every key is checked before any field is written, so a missing key throws and leaves the
        // target unchanged.
        for (String key : new String[]{"bookId", "bookName", "startMenuId", "batchNum", "menuCount"}) {
            if (!bundle.containsKey(key)) {
                throw new IllegalStateException(key + " is required, but not found in the bundle.");
            }
        }
        target.bookId = bundle.getInt("bookId");
        // bookName can still be null here if the bundle holds null under that key; only pack
        // rejects a null name.
        target.bookName = bundle.getString("bookName");
        target.startMenuId = bundle.getInt("startMenuId");
        target.batchNum = bundle.getInt("batchNum");
        target.menuCount = bundle.getInt("menuCount");
    }

    public static void pack(BatchOrderDownService source, Bundle bundle) {
        if (source.bookName == null) {
            throw new IllegalStateException("bookName must not be null.");
        }
        bundle.putInt("bookId", source.bookId);
        bundle.putString("bookName", source.bookName);
        bundle.putInt("startMenuId", source.startMenuId);
        bundle.putInt("batchNum", source.batchNum);
        bundle.putInt("menuCount", source.menuCount);
    }

    /**
     * Fills its bundle in the constructor, so build can be called more than once, each time giving
     * a new explicit intent to the service.
     */
    public static final class IntentBuilder {
        final Bundle mBundle = new Bundle();

        public IntentBuilder(int bookId, String bookName, int startMenuId, int batchNum, int menuCount) {
            mBundle.putInt("bookId", bookId);
            mBundle.putString("bookName", bookName);
            mBundle.putInt("startMenuId", startMenuId);
            mBundle.putInt("batchNum", batchNum);
            mBundle.putInt("menuCount", menuCount);
        }

        public Intent build(Context context) {
            Intent intent = new Intent(context, BatchOrderDownService.class);
            intent.putExtras(mBundle);
            return intent;
        }
    }
}
