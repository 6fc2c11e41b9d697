/*
 * Downloads a font file from a URL on a background thread and keeps it under the font directory
 * only once the whole stream has been read. onStartCommand binds the extras and starts one thread
 * per request. Each thread writes to a temp file, renames it to the ttf name, broadcasts
 * BROADCAST_FONT with the font name on success, and then stops its start id.
 */
package com.ralnelin.reader.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ralnelin.reader.been.C;
import com.ralnelin.reader.common.ApiConstants;
import com.zalnevex.autobundle.AutoBundleField;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 阅读字体下载：fontUrl 先写到 font/&lt;fontName&gt;.temp，下载完整后改名为 .ttf 并发出 BROADCAST_FONT。
 */
public class DownloadFontService extends Service {
    /** 下载完一个字体时发出，extra "fontName" */
    public static final String BROADCAST_FONT = "com.ralnelin.reader.service.BROADCAST_FONT";
    @AutoBundleField
    public String fontName;
    @AutoBundleField
    public String fontUrl;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        DownloadFontServiceAutoBundle.bind(this, intent);
        final String name = fontName;
        final String url = fontUrl;
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(ApiConstants.BASE_DIR + C.FILE_FONT_DIR_NAME);
                // The result of mkdirs is not checked; if the directory cannot be made, opening
                // the temp file throws and lands in the catch.
                dir.mkdirs();
                File temp = new File(dir, name + C.FILE_SUFFIX_TEMP);
                try {
                    InputStream in = new URL(url).openStream();
                    OutputStream out = new FileOutputStream(temp);
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                    }
                    out.close();
                    in.close();
                    // The broadcast goes out only when the rename succeeds, so receivers never see
                    // a partly written font; a failed rename leaves the temp file in place.
                    if (temp.renameTo(new File(dir, name + C.FILE_SUFFIX_TTF))) {
                        sendBroadcast(new Intent(BROADCAST_FONT).putExtra("fontName", name));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // On any read or write error the partial temp file is removed and no broadcast
                    // is sent.
                    temp.delete();
                }
                // Runs after both success and failure; because it passes startId, the service
                // stays alive while a newer request is still pending.
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }
}
