/*
 * Shows LabelInfo items as tags in item_label rows, with taps on llLabel reported as item-child
 * clicks. When attached to a RecyclerView that uses a GridLayoutManager, it installs a span lookup
 * so each label cell takes two spans.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.LabelInfo;

import java.util.List;

public class LabelAdapter extends BaseQuickAdapter<LabelInfo> {

    private Context context;
    /**
     * Same list reference as the superclass holds; the span lookup reads its size on every call,
     * so it follows items appended to that list.
     */
    private List<LabelInfo> labels;


    public LabelAdapter(Context context, List<LabelInfo> labels) {
        super(R.layout.item_label, labels);
        this.labels = labels;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, LabelInfo item) {
        ((TextView) holder.getView(R.id.tvLabel)).setText(item.getLabel());

        /** 设置点击事件 */
        holder.setOnClickListener(R.id.llLabel, new OnItemChildClickListener());
    }

    /**
     * Shows data appended to the list given at construction; isNextLoad as in
     * notifyDataChangedAfterLoadMore(List, boolean).
     */
    public void refreshData(List<LabelInfo> data, boolean isNextLoad) {
        notifyDataChangedAfterLoadMore(data, isNextLoad);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Other layout managers are left as they are, so the two-span rule applies only to grids.
        // Example: with a span count of 6, labels sit three to a row, and a position past the
        // labels fills a whole row.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A position inside labels takes 2 spans. Any position outside that range gets
                    // gridLayoutManager.getSpanCount().
                    return position >= 0 && position < labels.size() ? 2 : gridLayoutManager.getSpanCount();
                }
            });
        }
    }

}
