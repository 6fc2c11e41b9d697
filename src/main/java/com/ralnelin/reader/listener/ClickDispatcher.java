package com.ralnelin.reader.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.widget.VerticalTextview;

/**
 * 列表中item点击事件分发器
 */
public class ClickDispatcher implements BaseQuickAdapter.OnRecyclerViewItemChildClickListener, BaseQuickAdapter.OnRecyclerViewItemClickListener, VerticalTextview.TextSwitchListener {
    /**
     * Each instance is built with one listener only; callbacks of the other kind do nothing.
     */
    private BaseViewHolder holder;
    private ItemClickListener itemListener;
    private ItemChildClickListener childListener;

    public ClickDispatcher(BaseViewHolder holder, ItemClickListener itemListener) {
        this.holder = holder;
        this.itemListener = itemListener;
    }

    public ClickDispatcher(BaseViewHolder holder, ItemChildClickListener childListener) {
        this.holder = holder;
        this.childListener = childListener;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (itemListener != null) {
            itemListener.onItemClick(holder, view, position);
        }
    }

    /**
     * Passes on both the dispatcher's own holder and the adapter that reported the child click.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (childListener != null) {
            childListener.onItemChildClick(holder, adapter, view, position);
        }
    }

    /**
     * A page switch is reported as an item click on holder.itemView at the selected position.
     */
    @Override
    public void onPageSelected(int position) {
        if (itemListener != null && holder != null) {
            //切换事件按item点击分发
            itemListener.onItemClick(holder, holder.itemView, position);
        }
    }
}
