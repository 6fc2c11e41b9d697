/*
 * Callbacks a fragment page implements to receive Handler messages, broadcast intents, lists of
 * image URLs and a pair of state flags.
 */
package com.ralnelin.reader.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import java.util.ArrayList;

/**
 * Fragment 页面回调：Handler消息、广播、图片地址、状态变化
 */
public interface PageListener {

    void onHandlerMessage(Message msg);

    void onReceive(Context context, Intent intent);

    void onImageUrls(ArrayList<String> imgUrls);

    void onStateChanged(boolean isCrashCallBackFromJava, boolean isCrash);
}
