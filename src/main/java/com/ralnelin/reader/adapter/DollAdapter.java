/*
 * BaseAdapter that returns columns copies of one item layout with no data bound. Each item and id
 * is simply its position.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Demo data for the layout editor: one row of the given item layout, one cell per column.
 */
public class DollAdapter extends BaseAdapter {
    private Context context;
    private int columns;
    private int itemLayout;

    public DollAdapter(Context context, int columns, @LayoutRes int itemLayout) {
        this.context = context;
        this.columns = columns;
        this.itemLayout = itemLayout;
    }

    @Override
    public int getCount() {
        // columns alone sets the count; zero gives an empty view.
        return columns;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are returned untouched, since nothing in a cell depends on its position.
        return convertView != null ? convertView : LayoutInflater.from(context).inflate(itemLayout, parent, false);
    }
}
