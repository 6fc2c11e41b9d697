/*
 * Reads app identity once per application object: manifest meta-data values with fallbacks, plus
 * the package info. It also passes device-id and network-state queries through to utilities using
 * the stored context. getInstance rebuilds the cached copy whenever the application instance
 * differs, so a stale Context is not reused.
 */
package com.ralnelin.reader.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ralnelin.reader.util.DeviceUtil;
import com.ralnelin.reader.util.NetworkUtils;

/**
 * 应用标识：渠道、pid、产品 id、mid 取自清单 meta-data（CHANNEL、PID、PRODUCT_ID、MID），版本取自包信息
 */
public class AppConfig {
    private static AppConfig instance;
    private final Context context;
    private final String channel;
    private final String pid;
    private final String productId;
    private final String mid;
    /**
     * Starts as an empty PackageInfo, so getPackageInfo returns an object even when the package
     * lookup throws.
     */
    private PackageInfo packageInfo = new PackageInfo();

    private AppConfig(Context context) {
        this.context = context;
        Bundle meta = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            meta = info.metaData;
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Missing meta-data comes back as null. Swapping in an empty Bundle lets every key fall
        // back to its default instead of throwing.
        if (meta == null) {
            meta = new Bundle();
        }
        // meta.get returns whatever type the manifest produced; an integer 20 becomes "20" through
        // String.valueOf. Absent keys use the defaults 10000, 1, reader and 1.
        channel = String.valueOf(meta.get("CHANNEL") == null ? "10000" : meta.get("CHANNEL"));
        pid = String.valueOf(meta.get("PID") == null ? "1" : meta.get("PID"));
        productId = String.valueOf(meta.get("PRODUCT_ID") == null ? "reader" : meta.get("PRODUCT_ID"));
        mid = String.valueOf(meta.get("MID") == null ? "1" : meta.get("MID"));
    }

    public static synchronized AppConfig getInstance() {
        // Rebuilds when there is no instance yet or the captured context is not the current
        // application. Being synchronized, concurrent first calls produce a single object.
        if (instance == null || instance.context != ReaderApplication.getInstance()) {
            instance = new AppConfig(ReaderApplication.getInstance());
        }
        return instance;
    }

    public String getChannel() {
        return channel;
    }

    public String getPid() {
        return pid;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * 0：mid，1：pid，2：渠道，3：产品 id
     */
    public String getValue(int index) {
        // Builds the array on every call, so getValue(2) returns the channel. An index outside
        // 0..3 throws ArrayIndexOutOfBoundsException.
        return new String[]{mid, pid, channel, productId}[index];
    }

    public String getImei() {
        return DeviceUtil.getUuid(context);
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isConnected(context);
    }
}
