/*
 * Blocking HTTP client built on HttpURLConnection. send optionally signs the parameter map,
 * resolves the path against BASE_URL, and sends the parameters as a query string for GET or a form
 * body for POST. It returns the body text of a 200 reply, which request then parses into a Result.
 * Every network, status or JSON failure surfaces as an ApiException. The calls block, so Android
 * requires them to run off the main thread.
 */
package com.ralnelin.reader.api;

import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.common.ApiException;
import com.ralnelin.reader.util.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP 请求：相对路径接在 ApiConstants.BASE_URL 之后，参数以表单编码发送
 */
public class HttpRequester {
    /**
     * Milliseconds, applied separately to connecting and to reading.
     */
    private static final int TIMEOUT = 15000;

    /**
     * @param get    true 为 GET，false 为 POST
     * @param signed true 时参数中没有 pass 则补上签名
     */
    public static Result request(String path, Map<String, Object> params, boolean get, boolean signed) throws ApiException {
        return parse(send(path, params, get, signed));
    }

    /**
     * GET 请求，返回原始响应
     */
    public static String requestString(String url, Map<String, Object> params, boolean signed) throws ApiException {
        return send(url, params, true, signed);
    }

    /**
     * url 已带 "?" 时以 "&" 追加参数
     */
    public static String buildUrl(String url, Map<String, Object> params) {
        // Example: "list?page=1" with {size=20} gives "list?page=1&size=20". An empty, null or
        // all-null map returns url unchanged.
        String query = encode(params);
        if (query.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    private static String encode(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                // Null values are dropped entirely instead of being sent as "null". Pair order
                // follows the map's own iteration order.
                if (e.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this only converts the checked exception.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    private static String send(String path, Map<String, Object> params, boolean get, boolean signed) throws ApiException {
        // The signature is written into the caller's own map, so a map signed once keeps its first
        // pass on later calls. It is added before the URL or body is built, so it travels with the
        // other parameters.
        if (signed && !params.containsKey(ApiConstants.PASS)) {
            params.put(ApiConstants.PASS, RequestParams.sign(params));
        }
        // Anything containing a scheme is used as an absolute URL. Relative paths are appended to
        // BASE_URL as is, with no slash inserted.
        String url = path.contains("://") ? path : ApiConstants.BASE_URL + path;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(get ? buildUrl(url, params) : url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (!get) {
                byte[] body = encode(params).getBytes("UTF-8");
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // Sends Content-Length up front instead of buffering the body, so exactly
                // body.length bytes must be written.
                conn.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = conn.getResponseCode();
            // Any status other than 200, including other 2xx codes, is treated as an error, and
            // the reply body is then not read.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new ApiException("HTTP " + status + " " + url, null);
            }
            try (InputStream in = conn.getInputStream()) {
                return new String(FileUtils.readBytes(in), "UTF-8");
            }
        } catch (IOException e) {
            // Wraps connect, write, read and timeout failures. For GET the message is the URL
            // without the query string, because url never holds the built query.
            throw new ApiException(url, e);
        } finally {
            // Runs on every path, including when the status check throws.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * content 为 JSON 字符串/数字时取其值，为对象/数组时取 JSON 文本
     */
    private static Result parse(String body) throws ApiException {
        try {
            JSONObject json = new JSONObject(body);
            Result result = new Result();
            // A missing success reads as false and a missing code as 0, so valid JSON lacking
            // these keys looks like a failed call instead of throwing.
            result.success = json.optBoolean("success");
            // A missing key and a JSON null both give null rather than the text "null".
            result.errorMsg = json.isNull("errorMsg") ? null : json.optString("errorMsg");
            result.code = json.optInt("code");
            result.content = json.isNull("content") ? null : json.get("content").toString();
            return result;
        } catch (JSONException e) {
            // The raw body becomes the exception message, so a non-JSON reply is visible wherever
            // the exception is reported.
            throw new ApiException(body, e);
        }
    }
}
