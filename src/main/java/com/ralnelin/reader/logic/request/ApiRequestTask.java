/*
 * Runs one described API call and hands its parsed result to a Handler. ApiRequest supplies the
 * url, params, result class, message id and two flags. doInBackground picks the signed or unsigned
 * path; each path merges RequestParams.createParams() into the request's params and chooses a
 * RequestParams call by the result class. onPostExecute then posts the result under
 * request.getMsgWhat().
 */
package com.ralnelin.reader.logic.request;

import android.os.Handler;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Result;

import java.util.Map;

/**
 * 从指定 URL 请求数据
 */
public class ApiRequestTask extends PlutoTask<Void, Void, Object> {
    private ApiRequest request;
    private Handler handler;

    public ApiRequestTask(Handler handler, ApiRequest request) {
        this.handler = handler;
        this.request = request;
    }

    @Override
    protected Object doInBackground(Void... params) {
        return request.isSigned() ? requestSigned() : requestUnsigned();
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // With no Handler the result is dropped, although the request has already been made.
        if (handler != null) {
            handler.obtainMessage(request.getMsgWhat(), result).sendToTarget();
        }
    }

    private Object requestSigned() {
        String url = request.getUrl();
        Map<String, Object> map = request.getParams();
        Class modelClass = request.getResultClass();
        // putAll runs after the request's own params are already in the map, so a common param
        // with the same key replaces the request's value.
        map.putAll(RequestParams.createParams());

        // JSON-post requests use the typed post whatever the result class. Otherwise Result goes
        // to the untyped post and any other class goes to requestObject.
        if (request.isJsonPost()) {
            return RequestParams.post(url, map, modelClass);
        } else if (modelClass == Result.class) {
            return RequestParams.post(url, map);
        } else {
            return RequestParams.requestObject(url, map, modelClass);
        }
    }

    private Object requestUnsigned() {
        String url = request.getUrl();
        Map<String, Object> map = request.getParams();
        Class modelClass = request.getResultClass();
        map.putAll(RequestParams.createParams());

        if (modelClass == Result.class) {
            return RequestParams.requestResult(url, map);
        }
        return RequestParams.requestObject(url, map, modelClass);
    }
}
