/*
 * Builds the common request parameters, signs them, and offers request helpers that never throw.
 * Every helper goes through send, which posts via HttpRequester and turns any ApiException into
 * null. toList and toObject then give null for missing or unsuccessful results. cachedList falls
 * back to the last cached content of a list when the network or server fails. Any map passed to a
 * signed helper gains a pass entry.
 */
package com.ralnelin.reader.api;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.cache.CacheStore;
import com.ralnelin.reader.common.ApiException;
import com.ralnelin.reader.common.AppConfig;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.StringUtils;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 公共请求参数、签名，以及不抛异常的请求方法（失败返回 null）
 */
public class RequestParams {
    /** 签名用的应用盐值 */
    private static final String SIGN_SALT = "reader#api#2016";
    /**
     * Gson is thread-safe for fromJson, so one instance serves every call.
     */
    private static final Gson GSON = new Gson();

    /**
     * 公共参数：mid、pid、imei、机型、系统版本、版本名、版本号、时间戳
     */
    public static Map<String, Object> createParams() {
        AppConfig config = AppConfig.getInstance();
        PackageInfo info = config.getPackageInfo();
        Map<String, Object> params = new HashMap<>();
        params.put(ApiConstants.MID, config.getValue(0));
        params.put(ApiConstants.PID, config.getPid());
        params.put(ApiConstants.IMEI, config.getImei());
        params.put(ApiConstants.M_VER, Build.MODEL);
        params.put(ApiConstants.S_VER, Build.VERSION.RELEASE);
        params.put(ApiConstants.VERSION_NAME, info.versionName);
        params.put(ApiConstants.VERSION_CODE, info.versionCode);
        // Seconds since the epoch, so the signature of otherwise equal parameters changes from one
        // second to the next.
        params.put(ApiConstants.TIMESTAMP, System.currentTimeMillis() / 1000);
        return params;
    }

    /**
     * 签名：除 pass 外的非空参数按 key 排序拼成 k=v&...，接上盐值后取 MD5（32 位小写十六进制）
     */
    public static String sign(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts the keys, so the signature does not depend on HashMap order. Example:
        // {pid=7, mid=3} gives "mid=3&pid=7&" followed by the salt; every pair, including the
        // last, ends with '&'.
        for (Map.Entry<String, Object> e : new TreeMap<>(params).entrySet()) {
            if (e.getValue() != null && !ApiConstants.PASS.equals(e.getKey())) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        sb.append(SIGN_SALT);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(Charset.forName("UTF-8")));
            // Signum 1 makes the digest read as a positive number, and %032x restores the leading
            // zeros that BigInteger drops.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Always a POST: every public helper goes through here with get false, and only signed differs
     * between them. Failures are printed and returned as null.
     */
    private static Result send(String path, Map<String, Object> params, boolean signed) {
        try {
            return HttpRequester.request(path, params, false, signed);
        } catch (ApiException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static <T> List<T> toList(Result result, Class<T> clazz) {
        // A null or unsuccessful result gives null without parsing; successful content is handed
        // to MessageUtils.parseList.
        return result == null || !result.success ? null : MessageUtils.parseList(result.content, clazz);
    }

    private static <T> T toObject(Result result, Class<T> clazz) {
        // Empty content and content Gson cannot parse also give null, the same as a network
        // failure.
        if (result == null || !result.success || StringUtils.isEmpty(result.content)) {
            return null;
        }
        try {
            return GSON.fromJson(result.content, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * 先请求网络，成功则写入缓存；失败时通知 handler（errorWhat，obj 为错误信息），
     * 并返回未超过 hours 小时（hours <= 0 不限）的缓存
     */
    private static <T> List<T> cachedList(String path, Map<String, Object> params, String cacheKey, Handler handler,
                                          int errorWhat, int hours, boolean signed, Class<T> clazz) {
        Result result = send(path, params, signed);
        List<T> list = toList(result, clazz);
        CacheStore cache = CacheStore.getInstance();
        // Only a successfully parsed list refreshes the cache. A failed cache write is only
        // printed, and the fresh list is still returned.
        if (list != null) {
            try {
                cache.put(cacheKey, result.content);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return list;
        }
        if (handler != null) {
            // A network failure (null result) sends a null obj, while a server-side failure
            // carries errorMsg. The message goes out before the cache fallback, so the caller
            // hears of the failure even when cached data is returned.
            handler.obtainMessage(errorWhat, result == null ? null : result.errorMsg).sendToTarget();
        }
        long age = System.currentTimeMillis() - cache.getFile(cacheKey).lastModified();
        // Example: hours 2 allows up to 7,200,000 ms, so a cache written three hours ago
        // (10,800,000 ms) gives null. The long literal keeps the product from overflowing int,
        // which would otherwise happen from about 597 hours.
        if (hours > 0 && age > hours * 3600000L) {
            return null;
        }
        // With hours <= 0 the age is ignored and whatever is cached gets parsed.
        return MessageUtils.parseList(cache.get(cacheKey), clazz);
    }

    /**
     * Signed call that returns the raw Result, or null on a transport or JSON failure.
     */
    public static Result post(String path, Map<String, Object> params) {
        return send(path, params, true);
    }

    public static <T> List<T> post(String path, Map<String, Object> params, Class<T> clazz) {
        return toList(send(path, params, true), clazz);
    }

    public static <T> List<T> post(String path, Map<String, Object> params, String cacheKey, Class<T> clazz) {
        return cachedList(path, params, cacheKey, null, 0, 0, true, clazz);
    }

    public static <T> List<T> postCached(String path, Map<String, Object> params, String cacheKey, Handler handler,
                                         int errorWhat, int hours, Class<T> clazz) {
        return cachedList(path, params, cacheKey, handler, errorWhat, hours, true, clazz);
    }

    /**
     * Unsigned, and sent as a POST like every helper here.
     */
    public static Result requestResult(String path, Map<String, Object> params) {
        return send(path, params, false);
    }

    public static <T> List<T> requestList(String path, Map<String, Object> params, Class<T> clazz) {
        return toList(send(path, params, false), clazz);
    }

    public static <T> List<T> requestCachedList(String path, Map<String, Object> params, String cacheKey, Class<T> clazz) {
        return cachedList(path, params, cacheKey, null, 0, 0, false, clazz);
    }

    public static <T> List<T> requestCachedList(String path, Map<String, Object> params, String cacheKey, Handler handler,
                                                int what, int hours, Class<T> clazz) {
        return cachedList(path, params, cacheKey, handler, what, hours, false, clazz);
    }

    public static <T> T requestObject(String path, Map<String, Object> params, Class<T> clazz) {
        return toObject(send(path, params, false), clazz);
    }

    /**
     * Same as requestObject, except the map is signed first.
     */
    public static <T> T requestSecureObject(String path, Map<String, Object> params, Class<T> clazz) {
        return toObject(send(path, params, true), clazz);
    }
}
