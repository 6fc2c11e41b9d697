/*
 * Passes each bitmap set through setImageBitmap to an optional listener, after the view has taken
 * it.
 */
package com.ralnelin.reader.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that tells its listener about every bitmap set on it.
 */
public class ListenerSetBitmapImageView extends ImageView {
    private ImageLoadListener imageLoadListener;

    public interface ImageLoadListener {
        void onImageLoaded(ImageView imageView, Bitmap bitmap);
    }

    public ListenerSetBitmapImageView(Context context) {
        super(context);
    }

    public ListenerSetBitmapImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageLoadListener(ImageLoadListener listener) {
        this.imageLoadListener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Only this method reports, so images set by drawable or resource are not passed on, and
        // null bitmaps are skipped. The call comes after super, so the view already shows the
        // bitmap.
        if (imageLoadListener != null && bm != null) imageLoadListener.onImageLoaded(this, bm);
    }
}
