/*
 * Reports an app as installed through TradeDownloadTask, which replies with MSG_REPORT_INSTALLED
 * and the appId in the message data.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

/**
 * 上报应用已安装，消息数据带 appId
 */
public class ReportInstalledTask extends TradeDownloadTask {
    public static final int MSG_REPORT_INSTALLED = 1011;

    public ReportInstalledTask(Handler handler, String appId) {
        super(handler, appId, "TradeDownload/downloadMark", MSG_REPORT_INSTALLED);
    }
}
