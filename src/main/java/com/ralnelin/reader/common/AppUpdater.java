/*
 * Singleton that downloads a new APK on a background thread and then hands it to the installer.
 * Call bind first to supply the activity and a view for snackbars, then setUpdateInfo for the url
 * and version, then startUpdate. The activity and view are held weakly so a closed screen is not
 * kept alive. If the activity is gone, startUpdate does nothing; if the view is gone, tips are
 * silently dropped.
 */
package com.ralnelin.reader.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.util.MessageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 新版本安装包下载：先写入 .temp 文件，完成后改名为 .apk，再按设置打开安装界面。
 * 进度提示显示在绑定的视图上。
 */
public class AppUpdater {
    private static final AppUpdater INSTANCE = new AppUpdater();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    private WeakReference<View> anchorRef = new WeakReference<>(null);
    private String url;
    private int versionCode;
    private boolean installWhenDone;

    private AppUpdater() {
    }

    public static AppUpdater getInstance() {
        return INSTANCE;
    }

    public void bind(Activity activity, View anchor) {
        activityRef = new WeakReference<>(activity);
        anchorRef = new WeakReference<>(anchor);
    }

    /**
     * @param log 更新说明，由调用方的对话框显示
     */
    public void setUpdateInfo(String url, String log, int versionCode, boolean installWhenDone) {
        this.url = url;
        this.versionCode = versionCode;
        this.installWhenDone = installWhenDone;
    }

    public void startUpdate() {
        final Activity activity = activityRef.get();
        // Nothing happens when no activity is bound or setUpdateInfo has not supplied a url.
        if (activity == null || url == null) {
            return;
        }
        // Prefers app-specific external storage and falls back to internal files when that is
        // unavailable.
        File dir = activity.getExternalFilesDir(null) != null ? activity.getExternalFilesDir(null) : activity.getFilesDir();
        // File names embed the version, so versionCode 42 gives reader_42 plus the temp or APK
        // suffix, and downloads of different versions never share a file.
        final File temp = new File(dir, "reader_" + versionCode + C.FILE_SUFFIX_TEMP);
        final File apk = new File(dir, "reader_" + versionCode + C.FILE_SUFFIX_APK);
        // Copies the fields into final locals, so the thread uses the values present at start even
        // if setUpdateInfo is called again mid-download.
        final String downloadUrl = url;
        final boolean install = installWhenDone;
        showTip(R.string.util_update_downloading);
        new Thread() {
            @Override
            public void run() {
                // The rename runs only after the download returns true, so the .apk name appears
                // only once all bytes are written.
                final boolean ok = download(downloadUrl, temp) && temp.renameTo(apk);
                // Posts back to the main looper, because showing a snackbar and starting the
                // installer must run on the UI thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!ok) {
                            showTip(R.string.util_update_failed);
                        } else if (install) {
                            MessageUtils.installApk(activity, apk.getAbsolutePath());
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Returns false on any status other than 200 or on an IOException. It streams the body in 8 KB
     * chunks, closes both streams in finally, and disconnects on every path.
     */
    private static boolean download(String url, File target) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * A snackbar needs a view; when the bound one has been garbage-collected, the tip is skipped.
     */
    private void showTip(int resId) {
        View anchor = anchorRef.get();
        if (anchor != null) {
            Snackbar.make(anchor, resId, Snackbar.LENGTH_LONG).show();
        }
    }
}
