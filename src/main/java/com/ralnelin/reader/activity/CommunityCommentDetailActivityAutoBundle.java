/*
 * Passes a Comment and its rid into CommunityCommentDetailActivity and back out. The builder
 * stores both as extras. bind requires both keys, checking comment first, and pack refuses a null
 * value for either. CommentDetailActivity also reads "comment" directly from the intent, so the
 * key name here must stay "comment".
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnelin.reader.been.Comment;

/**
 * 社区帖子详情
 */
public final class CommunityCommentDetailActivityAutoBundle {
    public static IntentBuilder createIntentBuilder(Comment comment, String rid) {
        return new IntentBuilder(comment, rid);
    }

    public static void bind(CommunityCommentDetailActivity target, Intent intent) {
        if (intent.getExtras() != null) {
            bind(target, intent.getExtras());
        }
    }

    /**
     * Keys are checked one at a time, so a bundle missing both reports only comment. Because
     * comment is assigned before rid is checked, a throw on rid leaves comment already set on the
     * target.
     */
    public static void bind(CommunityCommentDetailActivity target, Bundle bundle) {
        if (!bundle.containsKey("comment")) {
            throw new IllegalStateException("comment is required, but not found in the bundle.");
        }
        target.comment = (Comment) bundle.getSerializable("comment");
        if (!bundle.containsKey("rid")) {
            throw new IllegalStateException("rid is required, but not found in the bundle.");
        }
        target.rid = bundle.getString("rid");
    }

    /**
     * Same order as bind: a null comment throws before anything is written, but a null rid throws
     * after comment has already been stored in the bundle.
     */
    public static void pack(CommunityCommentDetailActivity source, Bundle bundle) {
        if (source.comment == null) {
            throw new IllegalStateException("comment must not be null.");
        }
        bundle.putSerializable("comment", source.comment);
        if (source.rid == null) {
            throw new IllegalStateException("rid must not be null.");
        }
        bundle.putString("rid", source.rid);
    }

    public static final class IntentBuilder {
        final Bundle mBundle = new Bundle();

        public IntentBuilder(Comment comment, String rid) {
            mBundle.putSerializable("comment", comment);
            mBundle.putString("rid", rid);
        }

        public Intent createIntent(Context context) {
            Intent intent = new Intent(context, CommunityCommentDetailActivity.class);
            intent.putExtras(mBundle);
            return intent;
        }
    }
}
