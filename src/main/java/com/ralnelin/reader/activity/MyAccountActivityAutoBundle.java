/*
 * Carries a User and a UserExtra into MyAccountActivity as the Serializable extras "user" and
 * "userExtra". The builder packs both for createIntent, bind copies them back into the activity's
 * fields, and pack writes the fields out. bind and pack require both entries and throw
 * IllegalStateException naming the first one missing.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnelin.reader.been.User;
import com.ralnelin.reader.been.UserExtra;

/**
 * 个人资料
 */
public final class MyAccountActivityAutoBundle {
    public static IntentBuilder createIntentBuilder(User user, UserExtra userExtra) {
        return new IntentBuilder(user, userExtra);
    }

    public static void bind(MyAccountActivity target, Intent intent) {
        // Without any extras the fields stay null, and MyAccountActivity.onCreate then fails when
        // it reads user.userName.
        if (intent.getExtras() != null) {
            bind(target, intent.getExtras());
        }
    }

    public static void bind(MyAccountActivity target, Bundle bundle) {
        if (!bundle.containsKey("user")) {
            throw new IllegalStateException("user is required, but not found in the bundle.");
        }
        target.user = (User) bundle.getSerializable("user");
        // user is checked and assigned before userExtra, so a Bundle holding only user leaves
        // target.user set when this check throws.
        if (!bundle.containsKey("userExtra")) {
            throw new IllegalStateException("userExtra is required, but not found in the bundle.");
        }
        target.userExtra = (UserExtra) bundle.getSerializable("userExtra");
    }

    public static void pack(MyAccountActivity source, Bundle bundle) {
        if (source.user == null) {
            throw new IllegalStateException("user must not be null.");
        }
        bundle.putSerializable("user", source.user);
        if (source.userExtra == null) {
            throw new IllegalStateException("userExtra must not be null.");
        }
        bundle.putSerializable("userExtra", source.userExtra);
    }

    public static final class IntentBuilder {
        final Bundle mBundle = new Bundle();

        public IntentBuilder(User user, UserExtra userExtra) {
            mBundle.putSerializable("user", user);
            mBundle.putSerializable("userExtra", userExtra);
        }

        public Intent createIntent(Context context) {
            Intent intent = new Intent(context, MyAccountActivity.class);
            intent.putExtras(mBundle);
            return intent;
        }
    }
}
