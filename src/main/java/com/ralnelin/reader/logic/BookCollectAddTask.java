/*
 * Sends an add-to-collection request for one book on behalf of the current user and hands the
 * server's Result to the supplied Handler as MSG_ADD_COLLECT. doInBackground builds and posts the
 * request, and onPostExecute delivers the reply, so the receiver reads msg.obj as a Result.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.data.user.UserManager;

import java.util.Map;

/**
 * 添加收藏任务
 */
public class BookCollectAddTask extends PlutoTask<Void, Void, Result> {
    public static final int MSG_ADD_COLLECT = 10080;
    private Handler handler;
    private int bookId;

    public BookCollectAddTask(Handler handler, int bookId) {
        this.handler = handler;
        this.bookId = bookId;
    }

    @Override
    protected Result doInBackground(Void... params) {
        Map<String, Object> map = RequestParams.createParams();
        map.put("encryptId", UserManager.getEncryptId());
        map.put("bookId", bookId);
        return RequestParams.post("BookCollect/addbookcollect", map);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        // Whatever post returned, including null, is sent to the Handler unchecked as msg.obj.
        handler.obtainMessage(MSG_ADD_COLLECT, result).sendToTarget();
    }
}
