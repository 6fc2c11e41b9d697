/*
 * Binds DiscoverCategory items into one strip. Glide loads the cover from getWebface with
 * book_default as placeholder, the title is always set, and the topic detail is visible only when
 * the adapter's type is TYPE_COMMUNITY.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.DiscoverCategory;
import com.ralnelin.reader.widget.FragmentClassifyView;

import java.util.List;

/**
 * One discover strip: cover and title per entry, plus the topic text on the community strip. A tap
 * on an entry is a child click on rlRoot.
 */
public class DiscoverCategoryAdapter extends BaseQuickAdapter<DiscoverCategory> {

    private Context context;
    private int type;

    public DiscoverCategoryAdapter(Context context, List<DiscoverCategory> data, int type) {
        super(R.layout.item_discover_category, data);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, DiscoverCategory item) {
        Glide.with(context).load(item.getWebface()).placeholder(R.drawable.book_default).into((ImageView) holder.getView(R.id.iv_BookImage));
        // The content text is set for every type and only its visibility depends on type. The
        // rlRoot listener is attached again on every bind.
        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, item.getTopicDetail())
                .setVisible(R.id.tv_content, type == FragmentClassifyView.TYPE_COMMUNITY)
                .setOnClickListener(R.id.rlRoot, new OnItemChildClickListener());
    }
}
