package com.ralnelin.reader.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<String> {


    public SearchHistoryAdapter(List<String> mHistoryStrings) {
        super(R.layout.item_search_history, mHistoryStrings);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_History, item);
        /** 设置点击事件 */
        holder.setOnClickListener(R.id.tv_History, new OnItemChildClickListener());
        // The history text and ib_Delete each get their own OnItemChildClickListener, so a tap on the delete
        // button is registered apart from a tap on the text.
        holder.setOnClickListener(R.id.ib_Delete, new OnItemChildClickListener());
    }

}
