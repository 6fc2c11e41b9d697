/*
 * Per-call display settings that ImageLoader reads directly through the package-private fields.
 * Unset fields keep their defaults: null bitmaps, no animation and displayType 0.
 */
package com.ralnelin.reader.imageloader;

import android.graphics.Bitmap;
import android.view.animation.Animation;

/**
 * 单次图片显示的选项
 */
public class DisplayOptions {
    /** 显示时的动画，null 表示不用动画 */
    Animation animation;
    /** 1 表示裁剪填满控件，其它值按控件的 scaleType 显示 */
    int displayType;
    /**
     * When set, replaces the loader's own loading image for this one call; the failed bitmap does
     * the same for the error image.
     */
    Bitmap loadingBitmap;
    Bitmap failedBitmap;

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setLoadingBitmap(Bitmap loadingBitmap) {
        this.loadingBitmap = loadingBitmap;
    }

    public void setFailedBitmap(Bitmap failedBitmap) {
        this.failedBitmap = failedBitmap;
    }
}
