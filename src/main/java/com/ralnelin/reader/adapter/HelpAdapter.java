package com.ralnelin.reader.adapter;

import android.content.Context;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.e;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.Help;

import java.util.List;

/**
 * Help entries, one title per row.
 */
public class HelpAdapter extends c_2<Help> {

    public HelpAdapter(Context context, List<Help> data) {
        super(R.layout.item_help, data);
    }

    @Override
    protected void a(e holder, Help item) {
        holder.a(R.id.tv_title, item.title);
    }
}
