/*
 * Binds each TopicInfo to an item_topic_popuwindow row, showing only its topic name; the row sets
 * no click listener of its own.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.TopicInfo;

import java.util.List;

public class TopicAdapter extends BaseQuickAdapter<TopicInfo> {

    protected Context context;

    public TopicAdapter(Context context, List<TopicInfo> list) {
        super(R.layout.item_topic_popuwindow, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, TopicInfo item) {
        holder.setText(R.id.tvTopicName, item.getTopicName());
    }

}
