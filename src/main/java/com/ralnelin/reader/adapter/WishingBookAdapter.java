/*
 * Binds wishlist rows with a name, summary and Glide-loaded cover, and marks rows whose isDelete
 * flag is set as selected with a visible check icon.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.util.ViewUtils;

import java.util.List;

public class WishingBookAdapter extends BaseQuickAdapter<BookInfo> {

    private Context context;

    public WishingBookAdapter(Context context, List<BookInfo> data) {
        super(R.layout.item_wishing_book, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookInfo bookInfo) {
        RelativeLayout root = helper.getView(R.id.rlRoot);
        ImageView ivSelect = helper.getView(R.id.ivSelect);
        // Both branches set the root state and the icon so a recycled row never keeps another
        // book's selection.
        if (bookInfo.isDelete) {
            root.setSelected(true);
            ViewUtils.visible(ivSelect);
        } else {
            root.setSelected(false);
            ViewUtils.gone(ivSelect);
        }
        helper.setText(R.id.tv_BookName, bookInfo.bookName)
                .setText(R.id.tv_BookIntroduce, bookInfo.detail);
        ImageView ivFace = helper.getView(R.id.iv_BookImage);

        Glide.with(context).load(bookInfo.webface).placeholder(R.drawable.book_default).into(ivFace);
    }
}
