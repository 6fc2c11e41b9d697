/*
 * Decodes a whole gif at once into two lists held by the object: frames and per-frame delays,
 * which the getters then index. read must run before the getters; each read clears the previous
 * result. Both lists always grow together, so an index valid for one is valid for the other.
 */
package com.ralnelin.reader.util;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 把 gif 一次解码成全部帧（解码用 Glide 自带的 gifdecoder）
 */
public class GifDecoder {
    private final List<Bitmap> frames = new ArrayList<>();
    private final List<Integer> delays = new ArrayList<>();

    /**
     * 读入整个输入流并解码所有帧；读取失败时没有帧
     */
    public void read(InputStream is) {
        frames.clear();
        delays.clear();
        byte[] data;
        try {
            data = FileUtils.readBytes(is);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The provider allocates a new bitmap for each request, and release does nothing, leaving
        // freed bitmaps to the garbage collector.
        com.bumptech.glide.gifdecoder.GifDecoder decoder = new com.bumptech.glide.gifdecoder.GifDecoder(
                new com.bumptech.glide.gifdecoder.GifDecoder.BitmapProvider() {
                    @Override
                    public Bitmap obtain(int width, int height, Bitmap.Config config) {
                        return Bitmap.createBitmap(width, height, config);
                    }

                    @Override
                    public void release(Bitmap bitmap) {
                    }
                });
        decoder.read(data);
        for (int i = 0; i < decoder.getFrameCount(); i++) {
            // advance moves to the next frame before it is rendered. Decoding stops at the first
            // frame that comes back null, so getFrameCount can be lower than the count the gif
            // declares.
            decoder.advance();
            Bitmap frame = decoder.getNextFrame();
            if (frame == null) {
                break;
            }
            // Stores an immutable ARGB_8888 copy, so the kept frame does not depend on the bitmap
            // the decoder handed back.
            frames.add(frame.copy(Bitmap.Config.ARGB_8888, false));
            // The delay of frame i is stored at the same index as its frame.
            delays.add(decoder.getDelay(i));
        }
        // Runs only after every kept frame has been copied.
        decoder.clear();
    }

    public int getFrameCount() {
        return frames.size();
    }

    public Bitmap getFrame(int index) {
        return frames.get(index);
    }

    public int getDelay(int index) {
        return delays.get(index);
    }
}
