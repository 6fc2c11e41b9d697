/*
 * Fills a list with BookInfo rows through the BaseAdapter contract: getCount and getItem read the
 * list passed in, and getView inflates item_index_new_book_list only for a new row, caching its
 * child views in a BookListViewHolder kept as the view's tag. Each row is drawn in one of two
 * modes chosen per item: a text-only mode that fills tv_tjc, or a full mode with name, author,
 * detail and a cover loaded by the ImageLoader.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.imageloader.ImageLoader;

import java.util.List;

public class BookListAdapter extends BaseAdapter {
    private List<BookInfo> books;
    private Context context;
    /**
     * Defaults to false, so rows built through the two-argument constructor always use the full
     * mode.
     */
    private boolean showPromo;

    private ImageLoader imageLoader;

    public BookListAdapter(Context context, List<BookInfo> books) {
        this.books = books;
        this.context = context;

        // Both placeholder images are book_default, so a cover shows that drawable while it loads
        // or when loading fails.
        imageLoader = ImageLoader.getInstance(context);
        imageLoader.setLoadingImage(R.drawable.book_default);
        imageLoader.setErrorImage(R.drawable.book_default);

    }


    public BookListAdapter(Context context, List<BookInfo> books, boolean showPromo) {
        this.books = books;
        this.context = context;
        this.showPromo = showPromo;

        imageLoader = ImageLoader.getInstance(context);
        imageLoader.setLoadingImage(R.drawable.book_default);
        imageLoader.setErrorImage(R.drawable.book_default);

    }


    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookListViewHolder bookHolder;
        // Only a null convertView costs an inflate and the findViewById lookups; a recycled view
        // reuses the holder saved in its tag.
        if (convertView == null) {
            bookHolder = new BookListViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_new_book_list, parent, false);
            bookHolder.coverImage = (ImageView) convertView.findViewById(R.id.img_book_images);
            bookHolder.nameView = (TextView) convertView.findViewById(R.id.tv_book_name);
            bookHolder.authorView = (TextView) convertView.findViewById(R.id.tv_book_author);
            bookHolder.detailView = (TextView) convertView.findViewById(R.id.tv_book_detail);
            bookHolder.tjtLayout = (RelativeLayout) convertView.findViewById(R.id.rl_tjt);
            bookHolder.tjcLayout = (RelativeLayout) convertView.findViewById(R.id.rl_tjc);
            bookHolder.tjcText = (TextView) convertView.findViewById(R.id.tv_tjc);
            convertView.setTag(bookHolder);
        } else {
            bookHolder = (BookListViewHolder) convertView.getTag();
        }
        // Both branches set the visibility of both layouts, because a recycled view may arrive
        // showing the other mode. Example: showPromo true with isImg 0 gives the tjc layout, while
        // isImg 1 gives the full row even when showPromo is set.
        if (showPromo && books.get(position).isImg != 1) {
            bookHolder.tjtLayout.setVisibility(View.GONE);
            bookHolder.tjcLayout.setVisibility(View.VISIBLE);
            bookHolder.tjcText.setText(books.get(position).tjc);
        } else {
            bookHolder.nameView.setText(books.get(position).bookName);
            bookHolder.authorView.setText(books.get(position).author);
            bookHolder.detailView.setText(books.get(position).detail);
            imageLoader.displayImage(bookHolder.coverImage, books.get(position).webface);
            bookHolder.tjtLayout.setVisibility(View.VISIBLE);
            bookHolder.tjcLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class BookListViewHolder {
        RelativeLayout tjcLayout;
        RelativeLayout tjtLayout;
        TextView tjcText;
        ImageView coverImage;
        TextView nameView;
        TextView authorView;
        TextView detailView;
    }
}
