/*
 * Three callbacks a page can implement to receive a broadcast, a Handler message or a loaded list
 * of strings.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import java.util.ArrayList;

/**
 * 页面回调：广播、Handler消息、列表加载结果
 */
public interface ActivityCallback {

	void onReceive(Context context, Intent intent);

	void onMessage(Message msg);

	void onListLoaded(ArrayList<String> list);
}
