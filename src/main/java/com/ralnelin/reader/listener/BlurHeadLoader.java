/*
 * Turns a loaded picture into a blurred, tinted header strip and fades it in as the background of
 * contentView. onImageLoaded uses the image view's String tag to look up the original bitmap, and
 * any blurred copy already made, in the ImageLoader cache. A cached copy goes straight to
 * showBlurBackground. Otherwise applyBlur crops, blurs, shades, caches and shows the bitmap. The
 * fields imageKey, imageCache and blurBitmap carry state between these methods, so applyBlur and
 * showBlurBackground depend on what onImageLoaded set before them.
 */
package com.ralnelin.reader.listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.ralnelin.reader.R;
import com.ralnelin.reader.imageloader.ImageCache;
import com.ralnelin.reader.imageloader.ImageLoader;
import com.ralnelin.reader.util.BitmapUtils;
import com.ralnelin.reader.util.StringUtils;
import com.ralnelin.reader.widget.ListenerSetBitmapImageView;

/**
 * 将加载的图片毛玻璃化后设置为视图背景
 */
public class BlurHeadLoader implements ListenerSetBitmapImageView.ImageLoadListener {
    private Context context;
    private String imageKey;
    private ImageCache imageCache;
    private View contentView;
    private Bitmap blurBitmap;

    public BlurHeadLoader(Context context, View contentView) {
        this.context = context;
        this.contentView = contentView;
    }

    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bitmap) {
        // The tag must be a String or the cast throws; with no tag or no cache, the passed bitmap
        // is blurred directly and the result is not cached.
        String tag = (String) imageView.getTag();
        imageKey = null;
        imageCache = ImageLoader.getCache();
        if (imageCache != null && tag != null) {
            imageKey = tag;
            //取出原始图片
            bitmap = ImageLoader.getCache().get(imageKey);
            if (bitmap == null) {
                return;
            }
            //从缓存中取出毛玻璃处理过的图片
            blurBitmap = imageCache.get(imageKey + "_blur_head");
            if (blurBitmap != null) {
                showBlurBackground();
                return;
            }
        }
        applyBlur(bitmap);
    }

    public void applyBlur(Bitmap bitmap) {
        //屏幕宽度
        int width = context.getResources().getDisplayMetrics().widthPixels;
        //背景显示高度
        float backgroundHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, context.getResources().getDisplayMetrics());
        //需要裁剪的高度
        float neededCropHeight = backgroundHeight * bitmap.getWidth() / width;
        //实际裁剪的高度
        float cropHeight = Math.min(neededCropHeight, bitmap.getHeight());
        int cutoutHeight = 0;
        // Example: a 300 px tall bitmap that needs 375 rows gets cropHeight 300 and a cutout of
        // 299 rows.
        if (cropHeight == bitmap.getHeight()) {//截取图片太高了
            cutoutHeight = (int) cropHeight - 1;//高度需要减少1個像素
        } else {
            cutoutHeight = (int) cropHeight;
        }

        Bitmap cutoutBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), cutoutHeight);
        int radius = 20;
        // The Canvas below draws onto the returned bitmap, so blur must return a mutable one.
        blurBitmap = BitmapUtils.blur(cutoutBitmap, radius, false);
        Canvas canvas = new Canvas(blurBitmap);
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.blur_shade));
        canvas.drawRect(0, 0, blurBitmap.getWidth(), blurBitmap.getHeight(), paint);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        // Only tagged images are cached, under the same suffixed key that onImageLoaded checks
        // first.
        if (!StringUtils.isEmpty(imageKey)) {
            imageCache.put(imageKey + "_blur_head", blurBitmap);
        }
        //显示毛玻璃化的图片
        showBlurBackground();
        //回收被裁剪的图片
        recycle(cutoutBitmap);
    }

    /**
     * Builds a new transition on every call and fades from the user_bg default (layer 0) to
     * blurBitmap (layer 1) over 1300 ms.
     */
    public void showBlurBackground() {
        TransitionDrawable drawable = buildTransition(blurBitmap);
        contentView.setBackground(drawable);
        drawable.startTransition(1300);
    }

    public TransitionDrawable buildTransition(Bitmap blurBitmap) {
        Bitmap defaultBitmap = ImageLoader.getCache().loadResource(context, R.drawable.user_bg);
        BitmapDrawable drawable1 = new BitmapDrawable(context.getResources(), defaultBitmap);
        BitmapDrawable drawable2 = new BitmapDrawable(context.getResources(), blurBitmap);
        Drawable[] drawables = new Drawable[2];
        drawables[0] = drawable1;
        drawables[1] = drawable2;
        return new TransitionDrawable(drawables);
    }

    /**
     * Accepts null; applyBlur calls it on the cropped strip only after the blur has been shown.
     */
    public void recycle(Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
}
