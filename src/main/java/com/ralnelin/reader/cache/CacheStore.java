/*
 * Per-key string cache. Each key maps to a file under cacheDir/store, read and written whole
 * through FileUtils. The key is used directly as the file name. Because the data sits under the
 * cache directory, Android may delete it when storage is low, so get can return null at any time.
 */
package com.ralnelin.reader.cache;

import com.ralnelin.reader.common.ReaderApplication;
import com.ralnelin.reader.util.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * 字符串缓存，每个 key 一个文件，存于应用 cache 目录下
 */
public class CacheStore {
    private static final CacheStore INSTANCE = new CacheStore();

    public static CacheStore getInstance() {
        return INSTANCE;
    }

    public File getFile(String key) {
        return new File(new File(ReaderApplication.getInstance().getCacheDir(), "store"), key);
    }

    /**
     * 无缓存时返回 null
     */
    public String get(String key) {
        return FileUtils.read(getFile(key).getPath());
    }

    /**
     * Overwrites any earlier value (append is false) and turns a false return from FileUtils into
     * an IOException.
     */
    public void put(String key, String value) throws IOException {
        File file = getFile(key);
        if (!FileUtils.writeFile(file.getParent(), file.getName(), value, false)) {
            throw new IOException("cache write failed: " + key);
        }
    }

    /**
     * Deleting a key that has no file just returns false, which is ignored.
     */
    public void remove(String key) {
        getFile(key).delete();
    }
}
