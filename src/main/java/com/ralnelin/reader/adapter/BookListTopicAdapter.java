/*
 * Binds book-list topic cards at a fixed size derived from the screen width, loading each cover
 * through Glide with a placeholder and showing the title and page-view count.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookListTopic;
import com.ralnelin.reader.util.ScreenUtil;

import java.util.List;

public class BookListTopicAdapter extends BaseQuickAdapter<BookListTopic> {

    private Context context;
    private int itemWidth;
    private int itemHeight;

    public BookListTopicAdapter(Context context, List<BookListTopic> list) {
        super(R.layout.item_booklist_topic, list);
        this.context = context;
        // Three cards fit across the screen and the height keeps a 1.54 width-to-height ratio,
        // truncated to an int: a 1080 px screen gives 360 by 233.
        itemWidth = ScreenUtil.getScreenWidth(context) / 3;
        itemHeight = (int) (itemWidth / 1.54f);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookListTopic item) {
        CardView cvBookList = helper.getView(R.id.cvBookList);
        // The card's layout params are changed in place on every bind, before the view is laid
        // out.
        cvBookList.getLayoutParams().height = itemHeight;
        cvBookList.getLayoutParams().width = itemWidth;
        ImageView ivTopic = helper.getView(R.id.iv_BookImage);
        Glide.with(context).load(item.getWebface()).placeholder(R.drawable.icon_community_list).into(ivTopic);
        helper.setText(R.id.tvContent, item.getTitle());
        helper.setText(R.id.tvAttention, String.valueOf(item.getPv()));
        // Clicks on the root go through the base adapter's child click support.
        helper.setOnClickListener(R.id.llRoot, new BaseQuickAdapter.OnItemChildClickListener());
    }
}
