/*
 * Reports the outcome of a social share to the user as a short toast and writes the same text to
 * the log. The start event is ignored. Each message is a formatted string resource filled with the
 * share platform.
 */
package com.ralnelin.reader.listener;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralnelin.reader.R;
import com.ralnelin.reader.util.Logger;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareResultListener implements UMShareListener {
    private Context context;

    public ShareResultListener(Context context) {
        this.context = context;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // The SHARE_MEDIA value fills the resource's format argument through its string form.
        String showText = context.getString(R.string.umengShareSuccess, share_media);
        Toast.makeText(context, showText, Toast.LENGTH_SHORT).show();
        Logger.log("showText:%s", showText);

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // Starts empty so that a missing throwable or message adds nothing to the toast.
        String message = "";
        if (throwable != null && throwable.getMessage() != null) {
            message = throwable.getMessage();
        }
        // A present message goes on its own line; for example, a message of timeout shows as a
        // second line reading timeout below the error text.
        if (!TextUtils.isEmpty(message)) {
            message = "\n" + message;
        }
        String showText = context.getString(R.string.umengShareError, share_media, message);
        Toast.makeText(context, showText, Toast.LENGTH_SHORT).show();
        Logger.log("showText:%s", showText);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        String showText = context.getString(R.string.umengShareCancel, share_media);
        Toast.makeText(context, showText, Toast.LENGTH_SHORT).show();
        Logger.log("showText:%s", showText);
    }
}
