/*
 * Moves a serializable RankParam between callers and BookRankListActivity. createIntentBuilder
 * puts it into the launch intent's extras, bind restores it from an Intent or a Bundle, and pack
 * writes it out again for saved state. Reading insists on the key being present, and writing
 * insists on a non-null value.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnelin.reader.been.RankParam;

/**
 * Keeps rankParam under the key "rankParam" for intents and saved state.
 */
public final class BookRankListActivityAutoBundle {
    public static IntentBuilder createIntentBuilder(RankParam rankParam) {
        return new IntentBuilder(rankParam);
    }

    /**
     * When there are no extras at all, nothing is bound and no exception is raised, so rankParam
     * keeps whatever value it already had.
     */
    public static void bind(BookRankListActivity target, Intent intent) {
        if (intent.getExtras() != null) {
            bind(target, intent.getExtras());
        }
    }

    public static void bind(BookRankListActivity target, Bundle bundle) {
        if (!bundle.containsKey("rankParam")) {
            throw new IllegalStateException("rankParam is required, but not found in the bundle.");
        }
        target.rankParam = (RankParam) bundle.getSerializable("rankParam");
    }

    /**
     * Refuses a null rankParam before anything is written to the bundle.
     */
    public static void pack(BookRankListActivity source, Bundle bundle) {
        if (source.rankParam == null) {
            throw new IllegalStateException("rankParam must not be null.");
        }
        bundle.putSerializable("rankParam", source.rankParam);
    }

    public static final class IntentBuilder {
        final Bundle mBundle = new Bundle();

        public IntentBuilder(RankParam rankParam) {
            mBundle.putSerializable("rankParam", rankParam);
        }

        public Intent createIntent(Context context) {
            Intent intent = new Intent(context, BookRankListActivity.class);
            intent.putExtras(mBundle);
            return intent;
        }
    }
}
