/*
 * Quick adapter that shows each Help item's title in item_help's tv_title; the rows carry no
 * listeners of their own.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.Help;

import java.util.List;

/**
 * Help entries, one title per row.
 */
public class HelpAdapter extends BaseQuickAdapter<Help> {

    public HelpAdapter(Context context, List<Help> data) {
        super(R.layout.item_help, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Help item) {
        holder.setText(R.id.tv_title, item.title);
    }
}
