/*
 * BaseAdapter over a caller-owned list of AuthorWorksTag. Each view is a single TextView showing
 * the tag name, with its selected state and background both following isSelect. Because selection
 * is applied in getView, changing a tag's flag shows only after the host refreshes the adapter.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.AuthorWorksTag;

import java.util.List;

/**
 * Works tags to pick from; a selected tag is drawn on the primary colour.
 */
public class CreateWorksTagDialogAdapter extends BaseAdapter {
    private Context context;
    private List<AuthorWorksTag> tags;

    public CreateWorksTagDialogAdapter(Context context, List<AuthorWorksTag> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item layout's root must be a TextView, since the recycled or inflated view is cast
        // directly.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_works_tag, parent, false));
        AuthorWorksTag tag = tags.get(position);
        view.setText(tag.name);
        view.setSelected(tag.isSelect());
        // The background is set in both cases, so a reused view never keeps the primary colour of
        // a previously selected tag.
        view.setBackgroundResource(tag.isSelect() ? R.color.primary_color : android.R.color.transparent);
        return view;
    }
}
