/*
 * Fetches the exit recommendations, keeps only the first, makes sure its cover image is on local
 * storage, and stores the item with its local path in the cache as JSON. No handler is involved,
 * so the result reaches other code only through the CACHE_KEY_EXIT_FEATURED entry. An image file
 * that already exists under the same name is reused rather than downloaded again.
 */
package com.ralnelin.reader.logic;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Featured;
import com.ralnelin.reader.cache.CacheStore;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.util.MessageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * 退出推荐：取第一条，下载图片后以 JSON 存入缓存 "exit_featured"（退出对话框读取）
 */
public class RecommendTask extends PlutoTask<Void, Void, Featured> {
    public static final String CACHE_KEY_EXIT_FEATURED = "exit_featured";

    @Override
    protected Featured doInBackground(Void... params) {
        Map<String, Object> pairs = RequestParams.createParams();
        pairs.put("encryptId", UserManager.getEncryptId());
        List<Featured> list = RequestParams.requestList("Index/outRecommend", pairs, Featured.class);
        // With no recommendation, the method returns before touching the cache, so any earlier
        // entry stays as it was.
        if (list == null || list.isEmpty()) {
            return null;
        }
        Featured featured = list.get(0);
        // The file name comes from the image URL and sits in WelcomeFeaturedTask's image
        // directory, so both tasks share the downloaded files.
        File file = new File(WelcomeFeaturedTask.IMAGE_DIR + MessageUtils.getFileNameFromUrl(featured.webface));
        try {
            if (!file.exists()) {
                download(featured.webface, file);
            }
            // The local path is set only after the file exists, so the cached JSON points to a
            // downloaded file.
            featured.webfacelocal = file.getPath();
            CacheStore.getInstance().put(CACHE_KEY_EXIT_FEATURED, gson.toJson(featured));
        } catch (IOException e) {
            e.printStackTrace();
            // Removes a partly written file so the next run's exists check does not treat it as
            // complete.
            file.delete();
            return null;
        }
        return featured;
    }

    private static void download(String url, File file) throws IOException {
        // Creates any missing parent directories. The return value is ignored, and a failure
        // surfaces as an IOException from FileOutputStream.
        file.getParentFile().mkdirs();
        InputStream input = new URL(url).openStream();
        OutputStream output = new FileOutputStream(file);
        try {
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = input.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }
        } finally {
            input.close();
            output.close();
        }
    }
}
