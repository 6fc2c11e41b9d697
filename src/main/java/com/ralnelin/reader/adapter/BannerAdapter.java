package com.ralnelin.reader.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.a.a.c_2;
import com.chad.library.a.a.e;
import com.ralnelin.reader.R;

import java.util.List;

/**
 * Author-home banners: each entry is shown as the image its text names.
 */
public class BannerAdapter extends c_2<Object> {

    private Context context;

    public BannerAdapter(Context context, List<Object> data) {
        super(R.layout.item_banner, data);
        this.context = context;
    }

    @Override
    protected void a(e holder, Object item) {
        Glide.with(context).load(String.valueOf(item)).placeholder(R.drawable.book_default).into((ImageView) holder.d(R.id.iv_Img));
    }
}
