/*
 * BaseQuickAdapter inflates item_hot_rank and calls convert once per bound row with its
 * BookHotRank. convert looks up the four image views, sets the heading from a fixed
 * position-to-drawable table, starts one Glide load for each of the three cover views, and routes
 * taps on rl_hot through an OnItemChildClickListener so they reach the adapter's item-child click
 * handling.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookHotRank;

import java.util.List;

/**
 * Adapter for the hot-ranking rows. Each row shows one title icon chosen from
 * holder.getAdapterPosition() and three cover images.
 */
public class HotRankAdapter extends BaseQuickAdapter<BookHotRank> {

    /**
     * Passed to Glide.with for each of the three cover loads.
     */
    private Context context;

    /**
     * The list goes to BaseQuickAdapter, which holds it as the data set that convert receives
     * items from.
     */
    public HotRankAdapter(Context context, List<BookHotRank> mHotRankList) {
        super(R.layout.item_hot_rank, mHotRankList);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, BookHotRank item) {
        ImageView ivTitle = holder.getView(R.id.ivTitleImg);
        ImageView ivOne = holder.getView(R.id.ivOneImg);
        ImageView ivTwo = holder.getView(R.id.ivTwoImg);
        ImageView ivThree = holder.getView(R.id.ivThreeImg);

        // holder.getAdapterPosition() + 1 is matched against 1 to 10, with icons alternating boy
        // and girl in pairs. Any other value has no case, so ivTitle keeps whatever image it
        // already shows.
        switch (holder.getAdapterPosition() + 1) {
            // Example: the first row (adapter position 0) matches case 1 and gets icon_boy_hot,
            // and the tenth row (position 9) matches case 10 and gets icon_free_popular.
            case 1: {
                ivTitle.setImageResource(R.drawable.icon_boy_hot);
                break;
            }
            case 2: {
                ivTitle.setImageResource(R.drawable.icon_girl_hot);
                break;
            }
            case 3: {
                ivTitle.setImageResource(R.drawable.icon_boy_popular);
                break;
            }
            case 4: {
                ivTitle.setImageResource(R.drawable.icon_girl_popular);
                break;
            }
            case 5: {
                ivTitle.setImageResource(R.drawable.icon_boy_collection);
                break;
            }
            case 6: {
                ivTitle.setImageResource(R.drawable.icon_girl_collection);
                break;
            }
            case 7: {
                ivTitle.setImageResource(R.drawable.icon_boy_update);
                break;
            }
            case 8: {
                ivTitle.setImageResource(R.drawable.icon_girl_update);
                break;
            }
            case 9: {
                ivTitle.setImageResource(R.drawable.icon_end_popular);
                break;
            }
            case 10: {
                ivTitle.setImageResource(R.drawable.icon_free_popular);
                break;
            }
        }

        // Each cover shows book_default until Glide finishes loading the URL from getWebface1,
        // getWebface2 or getWebface3.
        Glide.with(context).load(item.getWebface1()).placeholder(R.drawable.book_default).into(ivOne);
        Glide.with(context).load(item.getWebface2()).placeholder(R.drawable.book_default).into(ivTwo);
        Glide.with(context).load(item.getWebface3()).placeholder(R.drawable.book_default).into(ivThree);

        /** 设置点击事件 */
        holder.setOnClickListener(R.id.rl_hot, new OnItemChildClickListener());

    }
}
