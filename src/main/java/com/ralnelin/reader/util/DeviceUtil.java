/*
 * Returns a random UUID kept in preferences under one key. The first call creates and stores it,
 * so later calls, including after a restart, get the same value.
 */
package com.ralnelin.reader.util;

import android.content.Context;

import com.ralnelin.reader.common.PreferenceUtil;

import java.util.UUID;

/**
 * 设备唯一标识：首次使用时生成并保存
 */
public class DeviceUtil {
    private static final String KEY_UUID = "DEVICE_UUID";

    /**
     * synchronized, so two parallel first calls cannot each generate and store a different UUID.
     */
    public static synchronized String getUuid(Context context) {
        String uuid = PreferenceUtil.getString(context, KEY_UUID, "");
        if (StringUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            PreferenceUtil.putString(context, KEY_UUID, uuid);
        }
        return uuid;
    }
}
