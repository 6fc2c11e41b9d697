/*
 * Hands each loaded bitmap to a new BlurTask, together with the context, the target view and the
 * fixed value 146, and starts it. All blurring and applying to contentView is left to BlurTask.
 */
package com.ralnelin.reader.listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ralnelin.reader.logic.BlurTask;
import com.ralnelin.reader.widget.ListenerSetBitmapImageView;

public class BlurImageListener implements ListenerSetBitmapImageView.ImageLoadListener {
    private Context context;
    private View contentView;

    public BlurImageListener(Context context, View contentView) {
        this.context = context;
        this.contentView = contentView;
    }

    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bitmap) {
        BlurTask blurTask = new BlurTask(bitmap, context, contentView, 146);
        blurTask.execute();
    }
}
