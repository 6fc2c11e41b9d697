/*
 * Downloads a run of chapter texts for one book in the background and writes each into the book's
 * chapter cache directory, skipping chapters whose cache file already exists. onStartCommand binds
 * the intent extras into the fields, copies them to finals, works out the last chapter id, and
 * hands the loop to a new thread. When the loop ends, a toast on the main thread reports
 * completion and stopSelf releases this start.
 */
package com.ralnelin.reader.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.common.ApiConstants;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.util.FileUtils;
import com.zalnevex.autobundle.AutoBundleField;

import java.util.Map;

/**
 * 批量下载：把 startMenuId 起的 batchNum 章（-2 为到最后一章）写入章节缓存，已缓存的跳过。
 * 只有已订购或免费的章节会被服务器返回。
 */
public class BatchOrderDownService extends Service {
    @AutoBundleField
    public int bookId;
    @AutoBundleField
    public String bookName;
    @AutoBundleField
    public int startMenuId;
    @AutoBundleField
    public int batchNum;
    @AutoBundleField
    public int menuCount;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        BatchOrderDownServiceAutoBundle.bind(this, intent);
        // The fields are copied to finals because a later start command rebinds them on this same
        // instance while this thread is still running.
        final int book = bookId;
        final String name = bookName;
        final int first = startMenuId;
        // A negative batchNum reads to menuCount; otherwise the range holds batchNum chapters,
        // clipped to menuCount. For example, start 10 and batchNum 5 give last 14 with menuCount
        // 100, but last 12 with menuCount 12.
        final int last = batchNum < 0 ? menuCount : Math.min(menuCount, startMenuId + batchNum - 1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String dir = ApiConstants.BASE_DIR + C.FILE_BOOK_MENU_CONTENT_DIR_NAME + "/" + book + "/";
                for (int menuId = first; menuId <= last; menuId++) {
                    if (FileUtils.exists(dir + menuId + C.FILE_SUFFIX_MENU_CONTENT)) {
                        continue;
                    }
                    Map<String, Object> params = RequestParams.createParams();
                    params.put("bookId", book);
                    params.put("menuId", menuId);
                    params.put("isautobuy", "0");
                    params.put("encryptId", UserManager.getEncryptId());
                    Result result = RequestParams.post("Book/content", params);
                    // Failed or empty responses are skipped without notice and the loop moves on,
                    // so the toast reports completion even when some chapters were not cached.
                    if (result != null && result.success && result.content != null) {
                        // Turns literal backslash-r backslash-n sequences in the returned text
                        // into real newlines before writing.
                        String content = result.content.replaceAll("\\\\r\\\\n", "\n");
                        FileUtils.writeFile(dir, menuId + C.FILE_SUFFIX_MENU_CONTENT, content, false);
                    }
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BatchOrderDownService.this, getString(R.string.download_finish, name),
                                Toast.LENGTH_SHORT).show();
                        // stopSelf with this startId stops the service only if no newer start
                        // command has arrived, so batches running in parallel keep it alive.
                        stopSelf(startId);
                    }
                });
            }
        }).start();
        // Not sticky: if the process is killed, the service is not restarted and the batch is not
        // redelivered.
        return START_NOT_STICKY;
    }
}
