/*
 * Supplies cells for a book collection grid: one per BookInfo, plus a trailing add cell when
 * showAddButton is set. The constructor sets the placeholder images. It then computes once whether
 * and how far to shrink cell side margins so three covers fit across the screen. getView applies
 * that margin only to cells it inflates, then binds name, cover, a delete overlay and a badge. The
 * badge comes from the discount type and is replaced by an update badge for books whose id is not
 * among the application's opened ids. The two setters only change flags, which are read the next
 * time getView runs.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.imageloader.ImageLoader;
import com.ralnelin.reader.common.ReaderApplication;
import com.ralnelin.reader.util.Logger;
import com.ralnelin.reader.util.ScreenUtil;
import com.ralnelin.reader.util.ViewUtils;

import java.util.List;

public class BookCollectionGridAdapter extends BaseAdapter {
    private ImageLoader imageLoader;
    private Context context;
    private List<BookInfo> books;
    private boolean editMode;
    private boolean showAddButton;

    /**
     * needMargin stays false when three cells already fit, which leaves the layout's own margins
     * untouched. margin is the pixel value used for each side.
     */
    private boolean needMargin = false;
    private int margin = 0;

    public BookCollectionGridAdapter(Context context, List<BookInfo> books, boolean showAddButton) {
        imageLoader = ImageLoader.getInstance(context);
        imageLoader.setErrorImage(R.drawable.book_default);
        imageLoader.setLoadingImage(R.drawable.book_default);
        this.context = context;
        this.books = books;
        this.showAddButton = showAddButton;

        computeItemMargin(context);
    }

    @Override
    public int getCount() {
        // The add cell is counted even outside edit mode; there getView hides it instead of
        // removing it from the count.
        return showAddButton? books.size()+1 : books.size();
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

        ViewHolder holder;
        if(view==null){
            view = LayoutInflater.from(context).inflate(R.layout.item_collection_list, viewGroup, false);
            holder = new ViewHolder(view);

            // Margins are set only when a cell is inflated, because a recycled view already
            // carries them.
            if (needMargin) {
                ViewGroup.MarginLayoutParams marginLayoutParams = ViewUtils.getMarginParams(holder.ll_BookCollection);
                if (marginLayoutParams != null) {
                    marginLayoutParams.leftMargin = margin;
                    marginLayoutParams.rightMargin = margin;
                    ViewUtils.setMarginParams(holder.ll_BookCollection, marginLayoutParams);
                }
            }
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }

        // The add cell is the position one past the last book, at index books.size().
        if (showAddButton && i == books.size()) {
            if (editMode) {
                ViewUtils.visible(view);
                ViewUtils.gone(holder.iv_BookCollectionState);
                ViewUtils.gone(holder.cover_layer_root);
                holder.bookIv.setImageResource(R.drawable.icon_add_book);
                holder.bookNameTv.setText("");
            } else {
                ViewUtils.gone(view);
            }
        } else {
            BookInfo item = books.get(i);
            // Every branch sets visibility explicitly, because a recycled view may come from a
            // hidden add cell or from a deleted book with its overlay shown.
            ViewUtils.visible(view);
            holder.bookNameTv.setText(item.bookName);
            imageLoader.displayImage(holder.bookIv,item.webface);
            if(item.isDelete){
                ViewUtils.visible(holder.cover_layer_root);
            }else {
               ViewUtils.gone(holder.cover_layer_root);
            }

            ViewUtils.visible(holder.iv_BookCollectionState);
            // Clearing first makes the normal and ended types show no badge, rather than the badge
            // of the item this view showed before.
            holder.iv_BookCollectionState.setImageDrawable(null);
            switch (item.discountType){
                case BookInfo.DISCOUNT_TYPE_NORMAL:
                case BookInfo.DISCOUNT_TYPE_END:
                    break;
                case BookInfo.DISCOUNT_TYPE_DISCOUNT:
                case BookInfo.DISCOUNT_TYPE_LIMITED_PRICE:
                    holder.iv_BookCollectionState.setImageResource(R.drawable.book_collection_discount);
                    break;
                case BookInfo.DISCOUNT_TYPE_FREE:
                    holder.iv_BookCollectionState.setImageResource(R.drawable.book_collection_free);
                    break;
                default:
                    Logger.warn("switch default item.bookName:%s,item.discountType:%s", item.bookName, item.discountType);
            }
            // When this condition holds, the update badge replaces any discount badge set just
            // above.
            if(item.isNewUpdate ==1 && !isBookCollected(item)){
                holder.iv_BookCollectionState.setImageResource(R.drawable.book_collection_update);
            }

        }
        return view;
    }

    private boolean isBookCollected(BookInfo item) {
        boolean flag = false;
        // The loop checks every id with no early exit; once any id equals bookId, flag becomes
        // true and stays true.
        for (Integer id: ReaderApplication.getInstance().openedBookIds) {
            flag =  item.bookId == id ? true : flag;
        }
        return flag;
    }

    /** Shrinks the item margin until three items fit into the screen width. */
    private void computeItemMargin(Context context) {
        int screenWidth = ScreenUtil.getScreenWidth(context);
        int webFaceWidth = context.getResources().getDimensionPixelSize(R.dimen.bookshelf_face_width);
        int cardElevation = context.getResources().getDimensionPixelSize(R.dimen.bookshelf_card_view_elevation) * 2;
        int currentMargin = context.getResources().getDimensionPixelSize(R.dimen.SpaceSize) * 2;

        // Example: screen 1000, face 300, elevation 10, margin 40 gives 3*(300+10+40)=1050, which
        // is over 1000. The loop drops the margin one pixel at a time until 3*(310+23)=999 fits,
        // leaving 23/2=11 per side. If the margin reaches 0 first, margin is 0.
        int currentWidth = 3 * (webFaceWidth + cardElevation + currentMargin);
        while (currentWidth > screenWidth) {
            needMargin = true;
            currentMargin--;
            if (currentMargin <= 0) {
                margin = 0;
                break;
            }
            margin = currentMargin / 2;
            currentWidth = 3 * (webFaceWidth + cardElevation + currentMargin);
        }
    }

    /**
     * Only stores the flag; cells change when getView next binds them.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setShowAddButton(boolean showAddButton) {
        this.showAddButton = showAddButton;
    }

    class ViewHolder{
        ViewHolder(View rootView){
            ButterKnife.bind(this,rootView);
        }
        @BindView(R.id.iv_book_collection)
        ImageView bookIv;

        @BindView(R.id.iv_BookCollectionState)
        ImageView iv_BookCollectionState;

        @BindView(R.id.tv_book_name)
        TextView bookNameTv;
        @BindView(R.id.ll_book_collection)
        LinearLayout ll_BookCollection;

        @BindView(R.id.cover_layer_root)
        RelativeLayout cover_layer_root;
    }
}
