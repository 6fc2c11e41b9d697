/*
 * BaseAdapter over RewardGift items. Each cell loads the gift image with Glide, sets the gift name
 * and shows the cover view only when isSelected is true. Selection lives in the gift objects, so a
 * host that flips isSelected must refresh the adapter for the mark to move.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.RewardGift;

import java.util.List;

/**
 * Gift grid: image and name of each gift; the selected gift is covered with a mark.
 */
public class RewardGiftAdapter extends BaseAdapter {
    private Context context;
    private List<RewardGift> gifts;

    public RewardGiftAdapter(Context context, List<RewardGift> gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    @Override
    public int getCount() {
        // A null gift list counts as empty.
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reward_gift, parent, false);
        }
        RewardGift gift = gifts.get(position);
        Glide.with(context).load(gift.image).into((ImageView) convertView.findViewById(R.id.iv_RewardGift));
        // Set on every bind in both states, so a recycled cell never keeps the mark of a
        // previously selected gift.
        convertView.findViewById(R.id.iv_RewardGiftCover).setVisibility(gift.isSelected ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.tv_RewardGiftName)).setText(gift.name);
        return convertView;
    }
}
