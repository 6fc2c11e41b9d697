package com.ralnelin.reader.adapter;

import android.content.Context;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.e;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.TopicInfo;

import java.util.List;

/**
 * Each row shows only the topic name in item_topic_popuwindow.
 */
public class TopicAdapter extends c_2<TopicInfo> {

    protected Context context;

    public TopicAdapter(Context context, List<TopicInfo> list) {
        super(R.layout.item_topic_popuwindow, list);
    }

    @Override
    protected void a(e holder, TopicInfo item) {
        holder.a(R.id.tvTopicName, item.getTopicName());
    }

}
