/*
 * Fetches prompt state for the current user and reports it to a Handler. doInBackground sends the
 * stored MESSAGE_NOTICE time as last_time. onPostExecute records a new-message flag in preferences
 * when one is reported, then posts the prompt under R.id.w_UserPrompt.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.os.Handler;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.UserPrompt;
import com.ralnelin.reader.common.PreferenceUtil;
import com.ralnelin.reader.common.ReaderApplication;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.util.MessageUtils;
import com.minggo.pluto.task.PlutoTask;

import java.util.Map;

public class UserPromptTask extends PlutoTask<Void, Void, UserPrompt> {

    private Handler handler;
    private Context context;

    public UserPromptTask(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    @Override
    protected UserPrompt doInBackground(Void... voids) {
        // With no stored value, the default 0L becomes the string "0".
        String notice = PreferenceUtil.getLong(context, "USER_CONFIG", "MESSAGE_NOTICE", 0L) + "";

        Map<String, Object> params = RequestParams.createParams();
        params.put("encryptId", UserManager.getEncryptId());
        params.put("last_time",notice);

        return RequestParams.requestObject("User/getPrompt", params, UserPrompt.class);
    }

    @Override
    protected void onPostExecute(UserPrompt userPrompt) {
        super.onPostExecute(userPrompt);
        // The flag is only ever set to true here, so a prompt without new messages leaves any
        // earlier true value in place.
        if (userPrompt != null && userPrompt.isMsgNew())
            PreferenceUtil.put(ReaderApplication.getInstance(), MessageUtils.getUserKey("USER_FEEDBACK_UNREAD_BOOL_"), userPrompt.isMsgNew());

        // Sent even when userPrompt is null, so the receiver must check it.
        handler.obtainMessage(R.id.w_UserPrompt, userPrompt).sendToTarget();
    }
}
