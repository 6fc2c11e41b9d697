/*
 * Moves RewardActivity's single required BookInfo under the key "bookInfo". The IntentBuilder puts
 * it into the launch Intent, bind reads it back after a presence check, and pack writes it out,
 * refusing a null field.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnelin.reader.been.BookInfo;

/**
 * Builds the Intent for RewardActivity and copies its extras back.
 */
public final class RewardActivityAutoBundle {
  public static final class IntentBuilder {
    final Bundle bundle = new Bundle();

    /**
     * @param bookInfo Required field. See {@link RewardActivity#bookInfo}.
     */
    public IntentBuilder(BookInfo bookInfo) {
      bundle.putSerializable("bookInfo", bookInfo);
    }

    public Intent createIntent(Context context) {
      Intent intent = new Intent(context, RewardActivity.class);
      intent.putExtras(bundle);
      return intent;
    }
  }

  public static IntentBuilder createIntentBuilder(BookInfo bookInfo) {
    return new IntentBuilder(bookInfo);
  }

  /**
   * Without extras, bind leaves bookInfo unchanged and throws nothing.
   */
  public static void bind(RewardActivity target, Intent intent) {
    if (intent.getExtras() != null) {
      bind(target, intent.getExtras());
    }
  }

  public static void bind(RewardActivity target, Bundle state) {
    if (!state.containsKey("bookInfo")) {
      throw new IllegalStateException("bookInfo is required, but not found in the bundle.");
    }
    target.bookInfo = (BookInfo) state.getSerializable("bookInfo");
  }

  /**
   * Rejecting null here means a bundle produced by pack always passes the presence check in bind.
   */
  public static void pack(RewardActivity source, Bundle state) {
    if (source.bookInfo == null) {
      throw new IllegalStateException("bookInfo must not be null.");
    }
    state.putSerializable("bookInfo", source.bookInfo);
  }
}
