/*
 * Binds purchased-book records: the cover through ImageLoader, the name, the VIP and bought
 * chapter counts filled into format strings, and a state label chosen from status and isNewUpdate.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.imageloader.ImageLoader;

import java.util.List;

public class BookOrderRecordAdapter extends BaseQuickAdapter<BookInfo> {

    private Context context;
    private ImageLoader imageLoader;

    public BookOrderRecordAdapter(Context context, List<BookInfo> data) {
        super(R.layout.item_book_order_record, data);
        this.context = context;
        imageLoader = ImageLoader.getInstance(context);
        imageLoader.setErrorImage(R.drawable.book_default);
        imageLoader.setLoadingImage(R.drawable.book_default);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookInfo item) {
        ImageView ivFace = helper.getView(R.id.iv_BookImage);
        imageLoader.displayImage(ivFace, item.webface);
        // vipMenuCount fills the update_vip format and orderMenuCount fills buy_vip.
        helper.setText(R.id.tv_BookName, item.bookName).setText(R.id.tv_UpdateVip, String.format(context.getString(R.string.update_vip), item.vipMenuCount)).setText(R.id.tv_BuyVip, String.format(context.getString(R.string.buy_vip), item.orderMenuCount));
        TextView tvState = helper.getView(R.id.tv_BookState);
        // A status of 2 wins over the update flag: status 2 with isNewUpdate 1 still shows the
        // ended label on grey. An isNewUpdate outside 0 and 1 leaves the label and background from
        // a recycled row unchanged.
        if (item.status == 2) {
            tvState.setText(R.string.book_end);
            tvState.setBackgroundResource(R.drawable.shape_bg_gray);
        } else if (item.isNewUpdate == 0) {
            tvState.setText(R.string.book_no_update);
            tvState.setBackgroundResource(R.drawable.shape_bg_gray);
        } else if (item.isNewUpdate == 1) {
            tvState.setText(R.string.book_update);
            tvState.setBackgroundResource(R.drawable.shape_btn_select);
        }
    }
}
