/*
 * Bitmap memory cache whose capacity is counted in bytes; the one shared instance is held by
 * ImageLoader.getCache.
 */
package com.ralnelin.reader.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

/**
 * 内存图片缓存，按字节数限制为可用内存的 1/8
 */
public class ImageCache {
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Weighing entries by byte count makes the LruCache capacity a byte budget: a 256 MB
            // heap gives 32 MB, and one 1000x1000 ARGB_8888 bitmap uses 4,000,000 of it.
            return value.getByteCount();
        }
    };

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }

    /**
     * 读取图片资源，缓存后再次读取直接返回
     */
    public Bitmap loadResource(Context context, int resId) {
        // The res_ prefix keeps resource entries apart from keys that callers pass to put.
        String key = "res_" + resId;
        Bitmap bitmap = cache.get(key);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            // A failed decode is not stored, so the next call decodes again and the caller gets
            // null.
            if (bitmap != null) {
                cache.put(key, bitmap);
            }
        }
        return bitmap;
    }
}
