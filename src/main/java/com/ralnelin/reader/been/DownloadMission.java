/*
 * Serializable state of one app-download task, combining server fields with local progress and
 * list position.
 */
package com.ralnelin.reader.been;

import java.io.Serializable;

/**
 * 下载任务（下载应用领金币）
 */
public class DownloadMission implements Serializable {
    public String appId;
    public String appName;
    public String appLogo;
    public String downloadUrl;
    public String packageName;
    public String giveMoney;
    public String status;// "0" 未安装 "1" 已安装 "2" 已领取
    /**
     * Starts as an empty string rather than null, so calling equals on it cannot throw.
     */
    public String downloadStatus = "";// "01".."05"，"05" 已下载；未下载为空
    public int downloadProgress;
    public int position;
}
