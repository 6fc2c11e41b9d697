/*
 * Binds BookInfo items to item_index_new_book_list rows: it loads the cover from webface and fills
 * the name, author and detail text.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.imageloader.DisplayOptions;
import com.ralnelin.reader.imageloader.ImageLoader;

import java.util.List;

public class NewBookAdapter extends BaseQuickAdapter<BookInfo> {
    private ImageLoader imageLoader;
    private DisplayOptions displayOptions;

    public NewBookAdapter(Context context, List<BookInfo> data) {
        super(R.layout.item_index_new_book_list, data);

        imageLoader = ImageLoader.getInstance(context);
        // One DisplayOptions with display type 1 and a null animation is built once here. The cast
        // on null picks the Animation overload of setAnimation.
        displayOptions = new DisplayOptions();
        displayOptions.setAnimation((Animation) null);
        displayOptions.setDisplayType(1);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BookInfo item) {
        // The options object passed here is the shared one, so changing it changes how every row's
        // cover loads.
        imageLoader.displayImage((ImageView) baseViewHolder.getView(R.id.img_book_images), item.webface, displayOptions);
        baseViewHolder.setText(R.id.tv_book_name, item.bookName);
        baseViewHolder.setText(R.id.tv_book_author, item.author);
        baseViewHolder.setText(R.id.tv_book_detail, item.detail);
    }
}
