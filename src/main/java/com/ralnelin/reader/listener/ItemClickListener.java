package com.ralnelin.reader.listener;

import android.view.View;

import com.chad.library.a.a.e;

/**
 * Called for item clicks, and by ClickDispatcher for page switches too.
 */
public interface ItemClickListener {
    /**
     * 适配器中item的点击回调接口
     *
     * @param position item在数据list中的偏移
     */
    void onItemClick(e holder, View view, int position);
}
