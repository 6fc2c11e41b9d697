/*
 * Passes a UserPrompt to MessageManagerActivity as the Serializable extra "userPrompt".
 * createIntentBuilder and createIntent build the launching Intent, bind copies the extra back into
 * the activity's field, and pack writes that field into a Bundle, refusing a null one.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnelin.reader.been.UserPrompt;

/**
 * 消息中心
 */
public final class MessageManagerActivityAutoBundle {
    public static IntentBuilder createIntentBuilder(UserPrompt userPrompt) {
        return new IntentBuilder(userPrompt);
    }

    public static void bind(MessageManagerActivity target, Intent intent) {
        // With no extras the field keeps its value, which is null on a new activity, so
        // MessageManagerActivity's null check on userPrompt still matters.
        if (intent.getExtras() != null) {
            bind(target, intent.getExtras());
        }
    }

    public static void bind(MessageManagerActivity target, Bundle bundle) {
        if (!bundle.containsKey("userPrompt")) {
            throw new IllegalStateException("userPrompt is required, but not found in the bundle.");
        }
        target.userPrompt = (UserPrompt) bundle.getSerializable("userPrompt");
    }

    public static void pack(MessageManagerActivity source, Bundle bundle) {
        if (source.userPrompt == null) {
            throw new IllegalStateException("userPrompt must not be null.");
        }
        bundle.putSerializable("userPrompt", source.userPrompt);
    }

    public static final class IntentBuilder {
        final Bundle mBundle = new Bundle();

        public IntentBuilder(UserPrompt userPrompt) {
            // The builder does no null check, so a null prompt is stored under its key and still
            // passes bind's containsKey test.
            mBundle.putSerializable("userPrompt", userPrompt);
        }

        public Intent createIntent(Context context) {
            Intent intent = new Intent(context, MessageManagerActivity.class);
            intent.putExtras(mBundle);
            return intent;
        }
    }
}
