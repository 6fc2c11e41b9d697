/*
 * Lists ranked books with cover, name, author and detail, plus one count line. The constructor
 * chooses countMode once, and it decides whether that line is hidden or shows page views or unique
 * visitors. The cover target size is read from dimension resources once and passed to every
 * displayImage call, and the placeholder images are set at construction.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.imageloader.ImageLoader;
import com.ralnelin.reader.util.ViewUtils;

import java.util.List;

public class BookRankAdapter extends BaseAdapter {
    private Context context;
    private List<BookInfo> books;
    public static final int SHOW_NONE = 0;
    public static final int SHOW_PAGE_VIEW = 1;
    public static final int SHOW_UNIQUE_VISITOR = 2;

    private
    @CountType
    int countMode;

    /**
     * CountType declares no members or retention, so it only marks which int is expected; nothing
     * checks the value against the three constants.
     */
    public @interface CountType {
    }

    private ImageLoader imageLoader;

    /**
     * Read once in the constructor and reused for every row, so rows never look up resources while
     * binding.
     */
    private final int faceWidth;
    private final int faceHeight;

    public BookRankAdapter(Context context, List<BookInfo> books, @CountType int countMode) {
        this.context = context;
        this.books = books;
        this.countMode = countMode;
        imageLoader = ImageLoader.getInstance(context);
        imageLoader.setLoadingImage(R.drawable.book_default);
        imageLoader.setErrorImage(R.drawable.book_default);

        faceWidth = context.getResources().getDimensionPixelSize(R.dimen.rankListWebFaceW);
        faceHeight = context.getResources().getDimensionPixelSize(R.dimen.rankListWebFaceH);
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int i) {
        return books.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        BookInfo item = books.get(i);
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_index_rank_list, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // This overload receives the width and height alongside the URL, unlike the other
        // adapters, which pass only the URL.
        imageLoader.displayImage(holder.iv_BookImage, item.webface, faceWidth, faceHeight);
        holder.tv_BookName.setText(item.bookName);
        holder.tv_BookAuthor.setText(item.author);
        holder.tv_BookIntroduce.setText(item.detail);

        switch (countMode) {
            case SHOW_NONE:
                ViewUtils.gone(holder.tv_Count);
                break;
            case SHOW_PAGE_VIEW:
                ViewUtils.visible(holder.tv_Count);
                // Concatenating with "" turns the count into text, so setText gets a string rather
                // than an int, which TextView would treat as a resource id.
                holder.tv_Count.setText("" + item.pageView);
                break;
            case SHOW_UNIQUE_VISITOR:
                ViewUtils.visible(holder.tv_Count);
                holder.tv_Count.setText("" + item.uniqueVisitor);
                break;
            // Any other countMode changes nothing, so tv_Count keeps whatever visibility and text
            // the recycled row had.
            default:
                break;
        }

        return view;
    }

    class ViewHolder {
        @BindView(R.id.iv_BookImage)
        ImageView iv_BookImage;

        @BindView(R.id.tv_BookName)
        TextView tv_BookName;

        @BindView(R.id.tv_BookAuthor)
        TextView tv_BookAuthor;

        @BindView(R.id.tv_BookIntroduce)
        TextView tv_BookIntroduce;

        @BindView(R.id.tv_Count)
        TextView tv_Count;

        public ViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
        }
    }


}
