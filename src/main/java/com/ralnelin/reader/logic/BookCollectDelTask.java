/*
 * Sends a remove-from-collection request for one book and delivers the server's Result to the
 * Handler as MSG_DEL_COLLECT. The request carries the user's encrypt id and the last_time value
 * that MessageUtils reads for the given Context. Unlike BookCollectAddTask, the book id is held as
 * a String and sent as given.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.os.Handler;

import com.minggo.pluto.task.PlutoTask;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.util.MessageUtils;

import java.util.Map;

/**
 * 删除收藏任务
 * <p/>
 * 收藏列表执行删除操作
 */
public class BookCollectDelTask extends PlutoTask<Void, Void, Result> {
    public static final int MSG_DEL_COLLECT = 1006;
    private Context context;
    private Handler handler;
    private String bookId;

    public BookCollectDelTask(Context context, Handler handler, String bookId) {
        this.context = context;
        this.handler = handler;
        this.bookId = bookId;
    }

    @Override
    protected Result doInBackground(Void... params) {
        // The Context is used only here, to read last_time before the request map is built.
        String lastTime = MessageUtils.getLastTime(context);
        String encryptId = UserManager.getEncryptId();
        Map<String, Object> map = RequestParams.createParams();
        map.put("encryptId", encryptId);
        map.put("bookId", bookId);
        map.put("last_time", lastTime);
        return RequestParams.post("BookCollect/delbookcollect", map);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        handler.obtainMessage(MSG_DEL_COLLECT, result).sendToTarget();
    }
}
