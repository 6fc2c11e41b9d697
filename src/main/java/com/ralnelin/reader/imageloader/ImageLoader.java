/*
 * Builds Glide requests for ImageViews: every displayImage overload goes through request, which
 * applies the memory-cache flag, then the loader's resource loading and error images, then any
 * DisplayOptions. Each getInstance call yields a separate loader holding the application context
 * and its own two resource ids, while the static ImageCache is shared by all and is not touched by
 * the Glide path here.
 */
package com.ralnelin.reader.imageloader;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * 网络图片显示（Glide）。每次 getInstance 得到一个独立的加载器，
 * 其加载中/失败图片只对该加载器生效。
 */
public class ImageLoader {
    private static final ImageCache CACHE = new ImageCache();
    private final Context context;
    /**
     * Resource ids; 0 means unset and leaves Glide's default.
     */
    private int loadingImage;
    private int errorImage;

    private ImageLoader(Context context) {
        // Holding the application context keeps no Activity alive, and Glide.with then ties loads
        // to the application's lifetime rather than to a screen.
        this.context = context.getApplicationContext();
    }

    public static ImageLoader getInstance(Context context) {
        return new ImageLoader(context);
    }

    public static ImageCache getCache() {
        return CACHE;
    }

    public void setLoadingImage(int resId) {
        loadingImage = resId;
    }

    public void setErrorImage(int resId) {
        errorImage = resId;
    }

    public void displayImage(ImageView imageView, String url) {
        displayImage(imageView, url, null, false);
    }

    public void displayImage(ImageView imageView, String url, int width, int height) {
        // override resizes the result to width by height pixels; this overload uses no
        // DisplayOptions and keeps the memory cache.
        request(url, null, false).override(width, height).into(imageView);
    }

    public void displayImage(ImageView imageView, String url, DisplayOptions options) {
        displayImage(imageView, url, options, false);
    }

    /**
     * @param refresh true 时不取内存缓存，重新加载（如头像地址不变而图片已更新）
     */
    public void displayImage(ImageView imageView, String url, DisplayOptions options, boolean refresh) {
        request(url, options, refresh).into(imageView);
    }

    private DrawableRequestBuilder<String> request(String url, DisplayOptions options, boolean refresh) {
        // skipMemoryCache(refresh) bypasses only the memory cache; the disk cache still applies.
        DrawableRequestBuilder<String> builder = Glide.with(context).load(url).skipMemoryCache(refresh);
        if (loadingImage != 0) {
            builder.placeholder(loadingImage);
        }
        if (errorImage != 0) {
            builder.error(errorImage);
        }
        if (options != null) {
            // Bitmaps from options are applied after the resource ids, so a set bitmap replaces
            // the loader's loading or error image for this request only.
            if (options.loadingBitmap != null) {
                builder.placeholder(new BitmapDrawable(context.getResources(), options.loadingBitmap));
            }
            if (options.failedBitmap != null) {
                builder.error(new BitmapDrawable(context.getResources(), options.failedBitmap));
            }
            if (options.displayType == 1) {
                builder.centerCrop();
            }
            // Without an animation, Glide's default crossfade is turned off explicitly rather than
            // left on.
            if (options.animation == null) {
                builder.dontAnimate();
            } else {
                builder.animate(options.animation);
            }
        }
        return builder;
    }
}
