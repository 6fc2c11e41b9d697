/*
 * Binds ranking rows with a cover, name, author, summary and page-view count, loading the cover
 * through ImageLoader at a target size read once from dimension resources.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.imageloader.ImageLoader;

import java.util.List;

public class RankListAdapter extends BaseQuickAdapter<BookInfo> {


    private Context context;
    private ImageLoader imageLoader;
    private final int webFaceWidth;
    private final int webFaceHeight;

    public RankListAdapter(Context context, List<BookInfo> data) {
        super(R.layout.item_index_rank_list, data);
        this.context = context;
        imageLoader = ImageLoader.getInstance(context);
        imageLoader.setErrorImage(R.drawable.book_default);
        imageLoader.setLoadingImage(R.drawable.book_default);
        // Read in pixels once in the constructor and passed to every displayImage call below.
        webFaceWidth = context.getResources().getDimensionPixelSize(R.dimen.rankListWebFaceW);
        webFaceHeight = context.getResources().getDimensionPixelSize(R.dimen.rankListWebFaceH);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookInfo item) {

        ImageView ivFace = helper.getView(R.id.iv_BookImage);

        // The loading and error image set in the constructor both use book_default.
        imageLoader.displayImage(ivFace, item.webface, webFaceWidth, webFaceHeight);

        helper.setText(R.id.tv_BookName, item.bookName)
                .setText(R.id.tv_BookName, item.bookName)
                .setText(R.id.tv_BookAuthor, item.author)
                .setText(R.id.tv_BookIntroduce, item.detail)
                .setText(R.id.tv_Count,item.pageView+"");
    }

}
