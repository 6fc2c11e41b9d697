/*
 * Downloads app packages one at a time on the IntentService worker thread and reports progress by
 * broadcast. startDownload registers a mission under its appId in the shared static map and sends
 * an intent that holds only that id. onHandleIntent looks the mission up, streams the file to a
 * temp path, renames it into place, records success or failure in downloadStatus, and removes the
 * mission from the map. While an appId is in the map, another startDownload for it is ignored.
 */
package com.ralnelin.reader.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.ralnelin.reader.been.DownloadMission;
import com.ralnelin.reader.common.ApiConstants;
import com.ralnelin.reader.util.MessageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载任务的安装包：startDownload 登记任务后排队，逐个下载到 DOWNLOAD_DIR 下的
 * "文件名.apk"，以广播 BROADCAST_PROGRESS（position、progress 0..100）报告进度。
 * downloadStatus："01" 等待下载，"02" 下载中，"03" 下载失败（可重新下载），"05" 已下载。
 */
public class DownloadMissionService extends IntentService {
    public static final String DOWNLOAD_DIR = ApiConstants.BASE_DIR + "apk/";
    /** 正在下载或等待下载的任务，按 appId；读写时锁本类 */
    public static final Map<String, DownloadMission> downloadingMissions = new HashMap<>();

    public DownloadMissionService() {
        super("DownloadMissionService");
    }

    public static void startDownload(Context context, DownloadMission mission) {
        synchronized (DownloadMissionService.class) {
            // A mission that is already queued or running is not queued again; it can be started
            // again only after onHandleIntent removes it.
            if (downloadingMissions.containsKey(mission.appId)) {
                return;
            }
            mission.downloadStatus = "01";
            mission.downloadProgress = 0;
            downloadingMissions.put(mission.appId, mission);
        }
        Intent intent = new Intent(context, DownloadMissionService.class);
        intent.putExtra("appId", mission.appId);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        DownloadMission mission;
        synchronized (DownloadMissionService.class) {
            mission = downloadingMissions.get(intent.getStringExtra("appId"));
        }
        // An intent whose appId is not in the map, such as a stale one, does nothing.
        if (mission == null) {
            return;
        }
        mission.downloadStatus = "02";
        new File(DOWNLOAD_DIR).mkdirs();
        File apk = new File(DOWNLOAD_DIR + MessageUtils.getFileNameFromUrl(mission.downloadUrl) + ".apk");
        // 下载到临时文件，完成后才改名，未下完的包不会被当作已下载
        File temp = new File(apk.getPath() + ".tmp");
        boolean done = false;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(mission.downloadUrl).openConnection();
            // getContentLength returns -1 when the size is unknown; progress then stays at 0 until
            // the final report.
            int total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            long read = 0;
            int lastProgress = -1;
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                read += n;
                // read is a long, so read*100 does not overflow on large files; for example,
                // 500000 of 2000000 bytes gives 25. Broadcasting only when the percentage changes
                // keeps it to at most 101 broadcasts per download.
                int progress = total > 0 ? (int) (read * 100 / total) : 0;
                if (progress != lastProgress) {
                    lastProgress = progress;
                    reportProgress(mission, progress);
                }
            }
            out.close();
            in.close();
            conn.disconnect();
            // done is true only if the stream finished and the rename worked; a failed rename
            // leaves the temp file behind.
            done = temp.renameTo(apk);
        } catch (IOException e) {
            e.printStackTrace();
            temp.delete();
        }
        // The status is set before the mission is removed and the last broadcast is sent, so
        // receivers see 05 with progress 100 or 03 with progress 0.
        mission.downloadStatus = done ? "05" : "03";
        synchronized (DownloadMissionService.class) {
            downloadingMissions.remove(mission.appId);
        }
        reportProgress(mission, done ? 100 : 0);
    }

    private void reportProgress(DownloadMission mission, int progress) {
        mission.downloadProgress = progress;
        Intent intent = new Intent("com.ralnelin.reader.service.BROADCAST_PROGRESS");
        // Receivers match the broadcast to a list row by the mission's position.
        intent.putExtra("position", mission.position);
        intent.putExtra("progress", progress);
        sendBroadcast(intent);
    }
}
