/*
 * Builds an ImageSpan whose drawable is scaled to a fixed square and aligned to the bottom of the
 * text line.
 */
package com.ralnelin.reader.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.style.ImageSpan;
import android.util.TypedValue;

/**
 * Shows one emoji drawable in text, sized to a 20sp square.
 */
public class EmojiSpan extends ImageSpan {

    public EmojiSpan(Context context, int drawableRes) {
        super(sized(context, drawableRes), ImageSpan.ALIGN_BOTTOM);
    }

    private static Drawable sized(Context context, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        // 20sp becomes pixels using the user's font scale, so at a scaled density of 2 the square
        // is 40 by 40 px. The span takes its size from these bounds.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                context.getResources().getDisplayMetrics());
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }
}
