/*
 * Sends a book name to the wish-tree search endpoint and posts the Result, possibly null, to a
 * Handler under R.id.w_WishTreeSearch.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Result;
import com.minggo.pluto.task.PlutoTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class WishTreeSearchTask extends PlutoTask<Void, Void, Result> {

    private Handler handler;
    private String bookName;

    public WishTreeSearchTask(Handler handler, String bookName) {
        this.handler = handler;
        this.bookName = bookName;
    }

    @Override
    protected Result doInBackground(Void... voids) {
        Map<String, Object> params = RequestParams.createParams();
        try {
            // The name is URL-encoded before it joins the parameters, so "a b" becomes "a+b". Java
            // always supports UTF-8, so the catch below is not reached in practice.
            params.put("book_name", URLEncoder.encode(bookName, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return RequestParams.requestResult("Wishtree/bookSearch", params);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        handler.obtainMessage(R.id.w_WishTreeSearch, result).sendToTarget();
    }
}
