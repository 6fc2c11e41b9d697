/*
 * Moves the font name and download URL between a caller and DownloadFontService as intent extras.
 * Callers build the intent with createIntentBuilder, the service calls bind at each start to fill
 * its fields, and pack writes the fields back into a bundle. bind requires both keys to be
 * present, and pack requires both values to be non-null.
 */
package com.ralnelin.reader.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 字体下载服务
 */
public final class DownloadFontServiceAutoBundle {
    public static IntentBuilder createIntentBuilder(String fontName, String fontUrl) {
        return new IntentBuilder(fontName, fontUrl);
    }

    public static void bind(DownloadFontService target, Intent intent) {
        // Without extras, bind does nothing and the service fields keep their earlier values,
        // which are null on a fresh service.
        if (intent.getExtras() != null) {
            bind(target, intent.getExtras());
        }
    }

    public static void bind(DownloadFontService target, Bundle bundle) {
        // fontName is assigned before fontUrl is checked, so a bundle missing only fontUrl throws
        // after the name has already been set.
        if (!bundle.containsKey("fontName")) {
            throw new IllegalStateException("fontName is required, but not found in the bundle.");
        }
        target.fontName = bundle.getString("fontName");
        if (!bundle.containsKey("fontUrl")) {
            throw new IllegalStateException("fontUrl is required, but not found in the bundle.");
        }
        target.fontUrl = bundle.getString("fontUrl");
    }

    public static void pack(DownloadFontService source, Bundle bundle) {
        if (source.fontName == null) {
            throw new IllegalStateException("fontName must not be null.");
        }
        if (source.fontUrl == null) {
            throw new IllegalStateException("fontUrl must not be null.");
        }
        bundle.putString("fontName", source.fontName);
        bundle.putString("fontUrl", source.fontUrl);
    }

    public static final class IntentBuilder {
        final Bundle mBundle = new Bundle();

        public IntentBuilder(String fontName, String fontUrl) {
            mBundle.putString("fontName", fontName);
            mBundle.putString("fontUrl", fontUrl);
        }

        public Intent build(Context context) {
            Intent intent = new Intent(context, DownloadFontService.class);
            intent.putExtras(mBundle);
            return intent;
        }
    }
}
