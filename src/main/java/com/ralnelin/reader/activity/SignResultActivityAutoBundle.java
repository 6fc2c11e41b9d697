/*
 * Moves SignResultActivity's two extras, userExtra and isFirstShow, between intents, bundles and
 * the activity under those same key names. IntentBuilder collects the values for a launch intent,
 * bind copies the keys that are present into the activity's fields, and pack writes the fields
 * back into a bundle.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnelin.reader.been.UserExtra;

public final class SignResultActivityAutoBundle {
  public static final class IntentBuilder {
    final Bundle bundle = new Bundle();

    /**
     * Optional field.
     *
     * @param userExtra See {@link SignResultActivity#userExtra}.
     */
    public IntentBuilder userExtra(UserExtra userExtra) {
      // A null userExtra is never stored, so a later bind leaves the field as it was.
      if (userExtra != null) {
        bundle.putSerializable("userExtra", userExtra);
      }
      return this;
    }

    /**
     * Optional field.
     */
    public IntentBuilder isFirstShow(boolean isFirstShow) {
      bundle.putBoolean("isFirstShow", isFirstShow);
      return this;
    }

    public Intent build(Context context) {
      Intent intent = new Intent(context, SignResultActivity.class);
      intent.putExtras(bundle);
      return intent;
    }

    public Intent build(Intent intent) {
      intent.putExtras(bundle);
      return intent;
    }
  }

  public static IntentBuilder createIntentBuilder() {
    return new IntentBuilder();
  }

  public static void bind(SignResultActivity target, Intent intent) {
    // An intent without extras leaves both fields untouched.
    if (intent.getExtras() != null) {
      bind(target, intent.getExtras());
    }
  }

  public static void bind(SignResultActivity target, Bundle state) {
    // Only keys that are present are copied; an absent key keeps the field's current value.
    if (state.containsKey("userExtra")) {
      target.userExtra = (UserExtra) state.getSerializable("userExtra");
    }
    if (state.containsKey("isFirstShow")) {
      target.isFirstShow = state.getBoolean("isFirstShow");
    }
  }

  public static void pack(SignResultActivity source, Bundle state) {
    if (source.userExtra != null) {
      state.putSerializable("userExtra", source.userExtra);
    }
    // isFirstShow is always written, so a later bind restores it, false included.
    state.putBoolean("isFirstShow", source.isFirstShow);
  }
}
