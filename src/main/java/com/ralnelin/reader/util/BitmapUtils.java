/*
 * Produces a cheap blur of a bitmap by shrinking it and then enlarging it again.
 */
package com.ralnelin.reader.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 图片处理工具
 */
public class BitmapUtils {

    /**
     * 毛玻璃：按 radius 缩小后再以双线性过滤放大回原尺寸。返回可绘制的位图；
     * canReuseInBitmap 为 true 且原图可变时直接画回原图。
     */
    public static Bitmap blur(Bitmap source, int radius, boolean canReuseInBitmap) {
        int width = source.getWidth();
        int height = source.getHeight();
        int scale = Math.max(1, radius);
        // A radius of 0 or less is treated as 1, and each side is kept at least 1 pixel; for
        // example, 1080x720 at radius 8 shrinks to 135x90.
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, width / scale), Math.max(1, height / scale), true);
        Bitmap out = canReuseInBitmap && source.isMutable() ? source : Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(small, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        // createScaledBitmap can return the source itself when the size is unchanged, as at radius
        // 1, so the small bitmap is recycled only when it is a separate bitmap.
        if (small != source) {
            small.recycle();
        }
        return out;
    }
}
