/*
 * Packs a serializable TopicInfo under "topicInfo" for CommunityDetailActivity. The builder puts
 * it into the launch intent, bind restores it and throws if the key is absent, and pack writes it
 * for saved state, throwing on null. The activity reads topicInfo right after binding, so the
 * value has to be there.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnelin.reader.been.TopicInfo;

/**
 * 话题帖子列表
 */
public final class CommunityDetailActivityAutoBundle {
    public static IntentBuilder createIntentBuilder(TopicInfo topicInfo) {
        return new IntentBuilder(topicInfo);
    }

    /**
     * With no extras at all, nothing is bound and no exception is thrown, so topicInfo stays as it
     * was.
     */
    public static void bind(CommunityDetailActivity target, Intent intent) {
        if (intent.getExtras() != null) {
            bind(target, intent.getExtras());
        }
    }

    public static void bind(CommunityDetailActivity target, Bundle bundle) {
        if (!bundle.containsKey("topicInfo")) {
            throw new IllegalStateException("topicInfo is required, but not found in the bundle.");
        }
        target.topicInfo = (TopicInfo) bundle.getSerializable("topicInfo");
    }

    public static void pack(CommunityDetailActivity source, Bundle bundle) {
        if (source.topicInfo == null) {
            throw new IllegalStateException("topicInfo must not be null.");
        }
        bundle.putSerializable("topicInfo", source.topicInfo);
    }

    public static final class IntentBuilder {
        final Bundle mBundle = new Bundle();

        public IntentBuilder(TopicInfo topicInfo) {
            mBundle.putSerializable("topicInfo", topicInfo);
        }

        public Intent createIntent(Context context) {
            Intent intent = new Intent(context, CommunityDetailActivity.class);
            intent.putExtras(mBundle);
            return intent;
        }
    }
}
