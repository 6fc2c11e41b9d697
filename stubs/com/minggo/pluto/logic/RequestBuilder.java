package com.minggo.pluto.logic;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.minggo.pluto.model.Result;
import com.minggo.pluto.task.PlutoTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the pluto request library's request builder, written from the app's callers. It
 * posts the params (form-encoded) to the URL of a MyParam nested class, reads the reply envelope
 * {success, errorMsg, code, content} and hands content, parsed into T (MODEL modes) or List&lt;T&gt;
 * (LIST modes), to handler.obtainMessage(WHAT, result); null when the call fails. A request for
 * Result.class gets the whole envelope. The CACHE_ADVANCE modes first send the reply last stored
 * under the cache key, then the network one, and store that.
 */
public class RequestBuilder<T> {

    public enum RequestMode {
        GET__LIST__ONLY_NETWORK,
        GET__MODEL__ONLY_NETWORK,
        GET__LIST__CACHE_ADVANCE_AND_NETWORK_RETURN,
        GET__MODEL__CACHE_ADVANCE_AND_NETWORK_RETURN
    }

    private static final Gson GSON = new Gson();

    private final Handler handler;
    private final Class<T> clazz;
    private final RequestMode mode;
    private final Map<String, Object> params = new LinkedHashMap<String, Object>();
    private Class<?> paramClass;
    private String cacheKey;

    public RequestBuilder(Handler handler, Class<T> clazz, RequestMode mode) {
        this.handler = handler;
        this.clazz = clazz;
        this.mode = mode;
    }

    /** The MyParam nested class giving URL, WHAT and CACHE_KEY (or CACHEKEY). */
    public RequestBuilder<T> setParamClass(Class<?> paramClass) {
        this.paramClass = paramClass;
        return this;
    }

    public RequestBuilder<T> addParams(Map<String, ?> params) {
        this.params.putAll(params);
        return this;
    }

    public RequestBuilder<T> addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    /** Cache key for the CACHE_ADVANCE modes; without one, the param class's CACHE_KEY is used. */
    public RequestBuilder<T> setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    public void execute() {
        final int what = ((Integer) staticField(paramClass, "WHAT")).intValue();
        String url = (String) staticField(paramClass, "URL");
        if (!url.contains("://")) {
            String base = LogicParam.BASE_URL != null ? LogicParam.BASE_URL
                    : (String) staticField(paramClass.getEnclosingClass(), "DOMAIN");
            url = base + url;
        }
        final String target = url;
        final boolean list = mode.name().startsWith("GET__LIST");
        final boolean cached = mode.name().endsWith("CACHE_ADVANCE_AND_NETWORK_RETURN");
        String key = cacheKey != null ? cacheKey : (String) staticField(paramClass, "CACHE_KEY");
        if (key == null) {
            key = (String) staticField(paramClass, "CACHEKEY");
        }
        final File cacheFile = cached && key != null ? cacheFile(key) : null;
        new PlutoTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... v) {
                if (cacheFile != null && cacheFile.exists()) {
                    Object old = parse(read(cacheFile), list);
                    if (old != null) {
                        handler.obtainMessage(what, old).sendToTarget();
                    }
                }
                String body = post(target, params);
                Object result = parse(body, list);
                if (cacheFile != null && result != null) {
                    write(cacheFile, body);
                }
                return result;
            }

            @Override
            protected void onPostExecute(Object result) {
                handler.obtainMessage(what, result).sendToTarget();
            }
        }.execute();
    }

    private static Object staticField(Class<?> owner, String name) {
        try {
            return owner.getField(name).get(null);
        } catch (NoSuchFieldException e) {
            return null;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static class Reply {
        boolean success;
        String errorMsg;
        int code;
        JsonElement content;
    }

    private Object parse(String body, boolean list) {
        if (body == null) {
            return null;
        }
        try {
            Reply reply = GSON.fromJson(body, Reply.class);
            JsonElement c = reply.content;
            String content = c == null || c.isJsonNull() ? null : c.isJsonPrimitive() ? c.getAsString() : c.toString();
            if (clazz == Result.class) {
                Result result = new Result();
                result.success = reply.success;
                result.errorMsg = reply.errorMsg;
                result.code = reply.code;
                result.content = content;
                try {
                    result.content = GSON.fromJson(content, Object.class);
                } catch (RuntimeException e) {
                    // plain text content stays a String
                }
                return result;
            }
            if (!reply.success) {
                return null;
            }
            return GSON.fromJson(content, list ? TypeToken.getParameterized(List.class, clazz).getType() : clazz);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String post(String url, Map<String, Object> params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() == null) {
                    continue;
                }
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            return readStream(conn.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** The cache file under the app's cache dir; null when no application is running. */
    private static File cacheFile(String key) {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return new File(app.getCacheDir(), "pluto_" + key);
        } catch (Exception e) {
            return null;
        }
    }

    private static String read(File file) {
        try {
            return readStream(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    private static void write(File file, String text) {
        try {
            OutputStream out = new FileOutputStream(file);
            out.write(text.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) != -1; ) {
            buf.write(b, 0, n);
        }
        in.close();
        return buf.toString("UTF-8");
    }
}
