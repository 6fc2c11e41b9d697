/*
 * Crops the top band of a bitmap, blurs it in doInBackground and sets the result as the view's
 * background in onPostExecute. The band height is heightDp converted to pixels and then scaled
 * from screen width to bitmap width, so the band covers what the top heightDp would show with the
 * image stretched to full screen width.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.View;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.util.BitmapUtils;

/**
 * 把图片顶部（按屏宽铺满时高 heightDp 的部分）毛玻璃化后设为视图背景
 */
public class BlurTask extends PlutoTask<Void, Void, Bitmap> {
    private Bitmap bitmap;
    private Context context;
    private View contentView;
    private int heightDp;

    public BlurTask(Bitmap bitmap, Context context, View contentView, int heightDp) {
        this.bitmap = bitmap;
        this.context = context;
        this.contentView = contentView;
        this.heightDp = heightDp;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Converts heightDp to pixels before scaling to bitmap pixels: heightDp 200 at density 3
        // is 600 px, and a 540-wide bitmap on a 1080-px screen keeps 600*540/1080 = 300 rows,
        // never more than getHeight()-1.
        float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp,
                context.getResources().getDisplayMetrics());
        // 截取高度少于原图，createBitmap 才会返回新图，回收时不影响原图
        int cutoutHeight = (int) Math.min(height * bitmap.getWidth() / screenWidth, bitmap.getHeight() - 1);
        Bitmap cutout = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), cutoutHeight);
        Bitmap blurred = BitmapUtils.blur(cutout, 20, false);
        cutout.recycle();
        return blurred;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        // setBackground needs API level 16 or later.
        contentView.setBackground(new BitmapDrawable(context.getResources(), result));
    }
}
