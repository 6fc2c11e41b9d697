package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnelin.reader.been.UserExtra;

/**
 * Builds the Intent for SignResultActivity and copies its extras back. Keys must stay identical
 * across the builder, bind and pack.
 */
public final class SignResultActivityAutoBundle {
  public static final class IntentBuilder {
    final Bundle bundle = new Bundle();

    /**
     * Optional field.
     *
     * @param userExtra See {@link SignResultActivity#userExtra}.
     */
    public IntentBuilder userExtra(UserExtra userExtra) {
      // A null userExtra is not written, so bind leaves the field as it was.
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

    /**
     * Optional field. signSuccess, isSignSuccess and justSigned all set
     * {@link SignResultActivity#signSuccess}.
     */
    public IntentBuilder signSuccess(boolean signSuccess) {
      bundle.putBoolean("signSuccess", signSuccess);
      return this;
    }

    public IntentBuilder isSignSuccess(boolean signSuccess) {
      return signSuccess(signSuccess);
    }

    public IntentBuilder justSigned(boolean signSuccess) {
      return signSuccess(signSuccess);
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
    if (intent.getExtras() != null) {
      bind(target, intent.getExtras());
    }
  }

  public static void bind(SignResultActivity target, Bundle state) {
    // Only keys that are present are copied. Absent keys keep the target's current value.
    if (state.containsKey("userExtra")) {
      target.userExtra = (UserExtra) state.getSerializable("userExtra");
    }
    if (state.containsKey("isFirstShow")) {
      target.isFirstShow = state.getBoolean("isFirstShow");
    }
    if (state.containsKey("signSuccess")) {
      target.signSuccess = state.getBoolean("signSuccess");
    }
  }

  public static void pack(SignResultActivity source, Bundle state) {
    if (source.userExtra != null) {
      state.putSerializable("userExtra", source.userExtra);
    }
    // The flags are always written. userExtra is written only when non-null.
    state.putBoolean("isFirstShow", source.isFirstShow);
    state.putBoolean("signSuccess", source.signSuccess);
  }
}
