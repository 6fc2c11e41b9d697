/*
 * Carries the two required extras, bookName and typeId, into and out of CreateWorks3Activity.
 * IntentBuilder puts both strings under those keys and targets the activity. bind reads them back
 * into the activity's fields, and pack writes the fields into a bundle under the same keys.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 创建作品：标签与简介
 */
public final class CreateWorks3ActivityAutoBundle {
    public static IntentBuilder createIntentBuilder(String bookName, String typeId) {
        return new IntentBuilder(bookName, typeId);
    }

    public static void bind(CreateWorks3Activity target, Intent intent) {
        if (intent.getExtras() != null) {
            bind(target, intent.getExtras());
        }
    }

    public static void bind(CreateWorks3Activity target, Bundle bundle) {
        // Each key must be present or bind throws IllegalStateException. bookName is checked and
        // assigned before typeId, so a bundle missing only typeId still leaves bookName set before
        // the throw.
        if (!bundle.containsKey("bookName")) {
            throw new IllegalStateException("bookName is required, but not found in the bundle.");
        }
        target.bookName = bundle.getString("bookName");
        if (!bundle.containsKey("typeId")) {
            throw new IllegalStateException("typeId is required, but not found in the bundle.");
        }
        target.typeId = bundle.getString("typeId");
    }

    public static void pack(CreateWorks3Activity source, Bundle bundle) {
        // pack throws on a null field. bind only checks that the keys exist, so a key the builder
        // put with a null value is bound as null.
        if (source.bookName == null) {
            throw new IllegalStateException("bookName must not be null.");
        }
        bundle.putString("bookName", source.bookName);
        if (source.typeId == null) {
            throw new IllegalStateException("typeId must not be null.");
        }
        bundle.putString("typeId", source.typeId);
    }

    public static final class IntentBuilder {
        final Bundle mBundle = new Bundle();

        public IntentBuilder(String bookName, String typeId) {
            mBundle.putString("bookName", bookName);
            mBundle.putString("typeId", typeId);
        }

        public Intent createIntent(Context context) {
            Intent intent = new Intent(context, CreateWorks3Activity.class);
            intent.putExtras(mBundle);
            return intent;
        }
    }
}
