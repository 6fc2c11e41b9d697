/*
 * Callback for a tap on an adapter item, given its holder, the clicked view and the position.
 */
package com.ralnelin.reader.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public interface ItemClickListener {
    /**
     * 适配器中item的点击回调接口
     *
     * @param position item在数据list中的偏移
     */
    void onItemClick(BaseViewHolder holder, View view, int position);
}
