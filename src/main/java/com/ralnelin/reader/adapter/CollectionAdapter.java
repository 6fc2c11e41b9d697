/*
 * Binds the collection list: name, summary, reading progress, the cover through ImageLoader, a
 * selection icon shown in select mode and an update mark. The update mark depends on isNewUpdate
 * and on whether bookId appears in the application's openedBookIds list, which isInCollection
 * scans on every bind.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.common.ReaderApplication;
import com.ralnelin.reader.imageloader.ImageLoader;
import com.ralnelin.reader.util.ViewUtils;

import java.util.List;

public class CollectionAdapter extends BaseQuickAdapter<BookInfo> {


    private Context context;
    private List<BookInfo> books;
    private ImageLoader imageLoader;
    private boolean selectable;

    public CollectionAdapter(Context context, List<BookInfo> data) {
        super(R.layout.item_book_collection_list, data);
        this.context = context;
        books = data;
        initImageLoader();
    }

    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance(context);
        imageLoader.setLoadingImage(R.drawable.book_default);
        imageLoader.setErrorImage(R.drawable.book_default);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookInfo item) {
        helper.setText(R.id.tv_BookName, item.bookName);
        helper.setText(R.id.tv_BookIntroduce, item.detail);
        // A null or "0" historyMenuId shows a fixed no-record message; otherwise the id is filled
        // into the read_history format.
        if (item.historyMenuId == null || item.historyMenuId.equals("0")) {
            helper.setText(R.id.tv_BookMenu, "阅读进度：暂无阅读记录");
        } else {
            helper.setText(R.id.tv_BookMenu, context.getString(R.string.read_history, item.historyMenuId));
        }
        ImageView ivWebface = helper.getView(R.id.iv_BookImage);
        ImageView cbIsDelete = helper.getView(R.id.book_select_iv);
        ImageView ivState = helper.getView(R.id.iv_BookCollectionState);
        imageLoader.displayImage(ivWebface, item.webface);
        // selectable only controls visibility; the selected or unselected image comes from each
        // item's isDelete flag.
        if (selectable) {
            ViewUtils.visible(cbIsDelete);
        } else {
            ViewUtils.gone(cbIsDelete);
        }
        if (item.isDelete) {
            cbIsDelete.setImageResource(R.drawable.icon_book_selected);
        } else {
            cbIsDelete.setImageResource(R.drawable.icon_book_unselected);
        }
        // Cleared first so a recycled row loses an earlier update mark.
        ivState.setImageDrawable(null);
        // The update mark only shows for books whose id is not in the application's list
        if (item.isNewUpdate == 1 && !isInCollection(item)) {
            ivState.setImageResource(R.drawable.book_collection_update);
        }
    }

    /**
     * True when bookId equals any id in the application's openedBookIds. The whole list is scanned
     * without stopping early, and an empty list gives false.
     */
    private boolean isInCollection(BookInfo item) {
        List<Integer> ds = ReaderApplication.getInstance().openedBookIds;
        boolean isCollection = false;
        for (Integer d : ds) {
            isCollection = item.bookId == d ? true : isCollection;
        }
        return isCollection;
    }

    /**
     * Does not refresh the list; call a notify method afterwards for visible rows to change.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }
}
