/*
 * BaseAdapter over a list of Fans. A row inflates item_fans only when there is no view to recycle,
 * then loads the avatar with Glide (placeholder icon_head_1) and sets nick_name. A null list
 * counts as empty.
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
import com.ralnelin.reader.been.Fans;

import java.util.List;

/**
 * A book's fans: avatar and nick name.
 */
public class FansAdapter extends BaseAdapter {
    private Context context;
    private List<Fans> fansList;

    public FansAdapter(Context context, List<Fans> fansList) {
        this.context = context;
        this.fansList = fansList;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list never asks for a position in it.
        return fansList == null ? 0 : fansList.size();
    }

    @Override
    public Object getItem(int position) {
        return fansList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fans, parent, false);
        }
        // Views are looked up with findViewById on every bind; no holder is kept.
        Fans fans = fansList.get(position);
        Glide.with(context).load(fans.avatar).placeholder(R.drawable.icon_head_1).into((ImageView) convertView.findViewById(R.id.ivHead));
        ((TextView) convertView.findViewById(R.id.tvName)).setText(fans.nick_name);
        return convertView;
    }
}
