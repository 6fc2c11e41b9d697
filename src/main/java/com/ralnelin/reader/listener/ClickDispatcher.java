package com.ralnelin.reader.listener;

import android.view.View;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.e;
import com.ralnelin.reader.widget.VerticalTextview;

/**
 * 列表中item点击事件分发器
 */
public class ClickDispatcher implements c_2.c, c_2.d, VerticalTextview.TextSwitchListener {
    /**
     * Each instance is built with one listener only; callbacks of the other kind do nothing.
     */
    private e holder;
    private ItemClickListener itemListener;
    private ItemChildClickListener childListener;

    public ClickDispatcher(e holder, ItemClickListener itemListener) {
        this.holder = holder;
        this.itemListener = itemListener;
    }

    public ClickDispatcher(e holder, ItemChildClickListener childListener) {
        this.holder = holder;
        this.childListener = childListener;
    }

    @Override
    public void a(View view, int position) {
        if (itemListener != null) {
            itemListener.onItemClick(holder, view, position);
        }
    }

    /**
     * Passes on both the dispatcher's own row holder and the adapter that reported the child click.
     */
    @Override
    public void a(c_2 adapter, View view, int position) {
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
