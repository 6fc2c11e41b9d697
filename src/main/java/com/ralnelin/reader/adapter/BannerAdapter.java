/*
 * Quick adapter whose items are arbitrary objects. Each row loads its image with Glide from the
 * item's string form and shows book_default until the image arrives.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;

import java.util.List;

/**
 * Author-home banners: each entry is shown as the image its text names.
 */
public class BannerAdapter extends BaseQuickAdapter<Object> {

    private Context context;

    public BannerAdapter(Context context, List<Object> data) {
        super(R.layout.item_banner, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // String.valueOf turns a null item into the text "null" instead of throwing.
        Glide.with(context).load(String.valueOf(item)).placeholder(R.drawable.book_default).into((ImageView) holder.getView(R.id.iv_Img));
    }
}
