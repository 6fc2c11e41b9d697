/*
 * Describes an available app update (version code and name, download address, change log and
 * forced-update flag) and fetches it from the server. The static get sends the current version
 * name and code to the Version/getNewVersion endpoint through HttpRequester. Gson then maps a
 * successful, non-empty content string onto a new instance by field name. Every other outcome
 * returns null, so the return value alone does not tell a failed request from an empty reply.
 */
package com.ralnelin.reader.been;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnelin.reader.api.HttpRequester;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.common.ApiException;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 项目更新实体类
 */
public class UpdateApp implements Serializable{
    /**
     * Fixed serialVersionUID, so a serialized UpdateApp still loads after compatible class changes
     * instead of failing on a computed id mismatch.
     */
    private static final long serialVersionUID = -1932598399864546800L;
    private int versionCode; //apk版本号
    private String versionName; //apk版本名称
    private String downloadUrl; //apk下载地址
    private String updateLog; //更新内容说明
    private int is_coerce; //是否强制更新


    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public int getIs_coerce() {
        return is_coerce;
    }

    public void setIs_coerce(int is_coerce) {
        this.is_coerce = is_coerce;
    }

    /**
     * 检查是否有更新, 如果有更新内容就返回
     */
    public static UpdateApp get(String appId, String appKey, String version, int code, String sign) {
        try {
            // If encoding throws, the stack trace is printed and the raw, unencoded string is
            // kept.
            version = URLEncoder.encode(version, "UTF-8");
            appId = URLEncoder.encode(appId, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Object> map = RequestParams.createParams();
        map.put("versionName", version);
        map.put("versionCode", code);

        Result result = null;
        try {
            // An ApiException is printed and leaves result null, which the check below turns into
            // a null return.
            result = HttpRequester.request("Version/getNewVersion", map, false, false);
        } catch (ApiException e) {
            e.printStackTrace();
        }

        if (result == null) {
            return null;
        }

        UpdateApp app = null;
        // Parsing happens only for a successful result with non-empty content; a failed or empty
        // reply falls through and returns null.
        if (result.success && result.content != null && !result.content.equals("")) {
            Type type = new TypeToken<UpdateApp>() {
            }.getType();
            app = new Gson().fromJson(result.content, type);
        }

        return app;

    }

}
