package com.ralnelin.reader.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Receives the dispatcher's own holder and the adapter that reported the click.
 */
public interface ItemChildClickListener {
    void onItemChildClick(BaseViewHolder holder, BaseQuickAdapter baseQuickAdapter, View view, int position);
}
