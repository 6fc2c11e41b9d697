/*
 * Decodes a GIF stream with GifDecoder and loads every frame into this AnimationDrawable with its
 * own delay, each at a fixed 27 dp square size. A separate frameIndex cursor, stepped only by
 * nextFrame, chooses which frame and duration the getters return. Each step notifies the optional
 * FrameListener so the caller can redraw.
 */
package com.ralnelin.reader.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * 模拟gif帧动画
 */
public class GifFrameDrawable extends AnimationDrawable {

    private Context context;

    private int frameIndex = 0;

    private FrameListener frameListener;

    /**
     * 创建多帧动画
     *
     * @param is gif的输入流
     */
    public GifFrameDrawable(InputStream is, FrameListener frameListener, Context context) {
        this.frameListener = frameListener;
        this.context = context;
        GifDecoder decoder = new GifDecoder();
        decoder.read(is);
        int size = ScreenUtil.dpToPx(context, 27);
        for (int i = 0; i < decoder.getFrameCount(); i++) {
            Bitmap bitmap = decoder.getFrame(i);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
            bitmapDrawable.setBounds(0, 0, size, size);
            addFrame(bitmapDrawable, decoder.getDelay(i));
            // Sets the outer bounds once, on the first frame; a stream with no frames leaves them
            // unset.
            if (i == 0) {
                setBounds(0, 0, size, size);
            }
        }
    }

    public void nextFrame() {
        // Wraps around: with 4 frames, index 3 becomes 4 % 4 = 0.
        frameIndex = ++frameIndex % getNumberOfFrames();
        if (frameListener != null) {
            frameListener.onNextFrame();
        }
    }

    public int getCurrentDuration() {
        return getDuration(frameIndex);
    }

    public Drawable getCurrentFrame() {
        return getFrame(frameIndex);
    }

    public interface FrameListener {
        void onNextFrame();
    }
}
