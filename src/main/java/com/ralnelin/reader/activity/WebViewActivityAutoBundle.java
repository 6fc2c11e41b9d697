/*
 * Carries WebViewActivity's single optional url string under the key "url", skipping null at every
 * step. With no url given, createIntentBuilder().createIntent yields an Intent without that extra,
 * and bind then leaves target.url unchanged.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Builds the Intent for WebViewActivity and copies its extras back.
 */
public final class WebViewActivityAutoBundle {
  public static final class IntentBuilder {
    final Bundle bundle = new Bundle();

    /**
     * Optional field.
     *
     * @param url See {@link WebViewActivity#url}.
     */
    public IntentBuilder url(String url) {
      // Null is skipped, so url(null) keeps any value set earlier on the same builder.
      if (url != null) {
        bundle.putString("url", url);
      }
      return this;
    }

    public Intent createIntent(Context context) {
      Intent intent = new Intent(context, WebViewActivity.class);
      intent.putExtras(bundle);
      return intent;
    }
  }

  public static IntentBuilder createIntentBuilder() {
    return new IntentBuilder();
  }

  public static void bind(WebViewActivity target, Intent intent) {
    if (intent.getExtras() != null) {
      bind(target, intent.getExtras());
    }
  }

  public static void bind(WebViewActivity target, Bundle state) {
    // There are no required fields, so this bind never throws.
    if (state.containsKey("url")) {
      target.url = state.getString("url");
    }
  }

  public static void pack(WebViewActivity source, Bundle state) {
    if (source.url != null) {
      state.putString("url", source.url);
    }
  }
}
