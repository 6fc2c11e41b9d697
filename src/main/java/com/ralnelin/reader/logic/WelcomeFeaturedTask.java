/*
 * Fetches the welcome-page recommendation, downloads its image into a local directory, and stores
 * the recommendation with its local image path in CacheStore. Only the first list entry is used.
 * The image is saved as IMAGE_DIR plus its URL file name plus a pid suffix, and an existing file
 * is reused without downloading. When the image cannot be saved, the task yields null and leaves
 * CacheStore unchanged. onPostExecute adds nothing beyond the superclass, so the JSON under
 * CACHE_KEY_WELCOME_FEATURED and the saved image are the only outputs.
 */
package com.ralnelin.reader.logic;

import com.google.gson.Gson;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Featured;
import com.ralnelin.reader.common.ApiConstants;
import com.ralnelin.reader.common.AppConfig;
import com.ralnelin.reader.common.PreferenceUtil;
import com.ralnelin.reader.common.ReaderApplication;
import com.ralnelin.reader.cache.CacheStore;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.util.Logger;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.StringUtils;
import com.minggo.pluto.task.PlutoTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class WelcomeFeaturedTask extends PlutoTask<Void, Void, Featured> {
    public static final String IMAGE_DIR = ApiConstants.BASE_DIR + "pic/";
    public static final String CACHE_KEY_WELCOME_FEATURED = "welcome_featured";
    /**
     * Evaluated once when the class loads, so AppConfig must be usable by then. For example, if
     * getFileNameFromUrl returns "cover.jpg" and getPid() returns 7, the file is "cover.jpg_7".
     */
    public static final String CACHE_SUFFIX = "_" + AppConfig.getInstance().getPid();

    @Override
    protected Featured doInBackground(Void... voids) {
        Featured featured = null;
        Map<String, Object> postParams = RequestParams.createParams();
        postParams.put("encryptId", UserManager.getEncryptId());

        List<Featured> list = RequestParams.requestList("Index/newWelcomeRecommend", postParams, Featured.class);
        // A null or empty list skips the download and returns null.
        if (list != null && !list.isEmpty()) {
            featured = list.get(0);
            //文件名拼接上PID以防跟其他版本的不同
            String fileName = MessageUtils.getFileNameFromUrl(featured.webface) + CACHE_SUFFIX;
            // IMAGE_DIR is passed as the directory, so the local file is IMAGE_DIR +
            // fileName. The image itself is fetched from webface.
            String cachePath = downloadFile(featured.webface, IMAGE_DIR, fileName, false);
            // downloadFile returns "" rather than null after an error, and the emptiness check
            // catches that case.
            if (StringUtils.isEmpty(cachePath)) {
                featured = null;
            } else {
                featured.webfacelocal = cachePath;
                try {
                    // Gson serializes webfacelocal along with the other fields, so readers of this
                    // cache entry get the local image path without downloading again.
                    CacheStore.getInstance().put(CACHE_KEY_WELCOME_FEATURED, new Gson().toJson(featured));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return featured;
    }

    /**
     * 下载一个文件
     *
     * @return 下载的文件
     */
    private String downloadFile(String url, String dir, String fileName, boolean isOverride) {
        InputStream input = null;
        FileOutputStream output = null;
        String path = null;
        File file = null;
        try {
            // The path is plain concatenation, so dir must end with a separator, as IMAGE_DIR does
            // with "/".
            file = new File(dir + fileName);
            // A file already present is treated as complete and returned as is, without checking
            // its size or content.
            if (file.exists()) {
                Logger.log("getPath-->" + file.getPath() + "   getAbsolutePath-->" + file.getAbsolutePath());
                return file.getPath();
            }

            //有新图片，标识没有欢迎页广告
            PreferenceUtil.putBoolean(ReaderApplication.getInstance().getApplicationContext(), "USER_CONFIG", "SP_BOOL_WELCOME_AD", false);
            File destDir = new File(dir);
            if (!destDir.exists()) {
                Logger.log("新建文件-->" + destDir.mkdirs());
            }

            // The output file is opened before the connection, so whenever output is null in the
            // finally block, input was never opened either.
            output = new FileOutputStream(file);
            URL uri = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
            conn.connect();
            input = conn.getInputStream();

            // Copies the stream in 1024-byte chunks, and read returns -1 at end of stream.
            byte[] tmp = new byte[1024];
            int length = -1;
            while ((length = input.read(tmp)) != -1) {
                output.write(tmp, 0, length);
            }
            output.flush();
            path = file.getPath();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // A partly written file is deleted so that the exists() check above never later
            // returns it as a finished image.
            if (file != null && file.exists()) {
                file.delete();
            }
            path = "";
        } catch (IOException e) {
            e.printStackTrace();
            if (file != null && file.exists()) {
                file.delete();
            }
            path = "";
        } finally {
            // A return inside finally replaces path with "", so a close failure turns an otherwise
            // complete download into a failure and deletes the file.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                    return "";
                } finally {
                    // input is closed from the inner finally, so this runs whether or not closing
                    // output threw.
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (file != null && file.exists()) {
                                file.delete();
                            }
                            return "";
                        }
                    }
                }
            }
        }
        return path;
    }

    @Override
    protected void onPostExecute(Featured featured) {
        // No Handler is notified, so results reach other code only through CacheStore and the
        // saved image.
        super.onPostExecute(featured);
    }
}
