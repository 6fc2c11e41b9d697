/*
 * Moves SearchResultActivity's key and type arguments between Intents, Bundles and the activity's
 * fields. The builder always stores key and stores type only when it is not null. bind reads them
 * back and throws if key is absent, while pack writes them out and throws if key is null.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class SearchResultActivityAutoBundle {
  public static SearchResultIntentBuilder createIntentBuilder(String key) {
    return new SearchResultIntentBuilder(key);
  }

  public static void bind(SearchResultActivity target, Intent intent) {
    // An intent with no extras binds nothing and leaves the fields as they are.
    if (intent.getExtras() != null) bind(target, intent.getExtras());
  }

  public static void bind(SearchResultActivity target, Bundle state) {
    // Only a missing key throws; type is assigned only when present, so otherwise it keeps its
    // current value.
    if (!state.containsKey("key")) {
        throw new IllegalStateException("key is required, but not found in the bundle.");
      }
      target.key = state.getString("key");
    if (state.containsKey("type")) {
        target.type = state.getString("type");
      }
  }

  public static void pack(SearchResultActivity source, Bundle state) {
    // pack needs a non-null key, while a null type is simply left out.
    if (source.key == null) throw new IllegalStateException("key must not be null.");
    state.putString("key", source.key);
    if (source.type != null) state.putString("type", source.type);
  }

  public static final class SearchResultIntentBuilder {
    final Bundle args;

    public SearchResultIntentBuilder(String key) {
      args = new Bundle();
      // A null key is still stored under "key", so bind later finds the key and sets the field to
      // null.
      args.putString("key", key);
    }

    public SearchResultIntentBuilder withType(String type) {
      // A null type is left out of the bundle; returning this allows chained calls.
      if (type != null) args.putString("type", type);
      return this;
    }

    public Intent createIntent(Context context) {
      // The intent targets SearchResultActivity with all collected arguments as extras.
      Intent intent = new Intent(context, SearchResultActivity.class);
      intent.putExtras(args);
      return intent;
    }

    public Intent injectInto(Intent intent) {
      // Adds the arguments to an existing intent without changing its target.
      intent.putExtras(args);
      return intent;
    }
  }
}
