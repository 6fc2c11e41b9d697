/*
 * Deletes the downloaded chapter directory, the CacheStore directory and every pluto_ file beside
 * it, then posts a Result whose success is true only if all of them are gone.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.cache.CacheStore;
import com.ralnelin.reader.common.ApiConstants;

import java.io.File;

/**
 * 清除缓存：已下载的章节、数据缓存和请求缓存
 */
public class ClearCacheTask extends PlutoTask<Void, Void, Result> {
    public static final int MSG_CLEAR_CACHE = C.W_CLEAR_CACHE;
    private Handler handler;

    public ClearCacheTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected Result doInBackground(Void... params) {
        Result result = new Result();
        File store = CacheStore.getInstance().getFile("").getAbsoluteFile();
        // The non-short-circuit & makes the second deletion run even when the first fails.
        result.success = delete(new File(ApiConstants.BASE_DIR + C.FILE_BOOK_MENU_CONTENT_DIR_NAME)) & delete(store);
        // the pluto request builder's cached replies lie beside the store, one "pluto_" file per key
        for (File file : store.getParentFile().listFiles()) {
            if (file.getName().startsWith("pluto_")) {
                // &= keeps an earlier failure: one undeletable file leaves success false whatever
                // follows.
                result.success &= delete(file);
            }
        }
        return result;
    }

    /**
     * 删除文件或整个目录，不存在时视为成功
     */
    private static boolean delete(File file) {
        // Children go first because File.delete removes only empty directories; a child's result
        // is not checked, but a leftover child keeps the parent's delete from succeeding.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // A missing file counts as success, so clearing twice still reports success.
        return !file.exists() || file.delete();
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        handler.obtainMessage(MSG_CLEAR_CACHE, result).sendToTarget();
    }
}
