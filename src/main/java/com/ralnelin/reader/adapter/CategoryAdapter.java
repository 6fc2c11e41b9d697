/*
 * Binds a grid of book categories with two item types: 1 a section title whose icon is chosen by
 * sort, and 2 a category cell with a Glide-loaded cover, name and count. When attached to a
 * GridLayoutManager it installs a span lookup so titles fill a whole row and cells take three
 * spans.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookCategory;

import java.util.List;

public class CategoryAdapter extends BaseMultiItemQuickAdapter<BookCategory> {

    private Context context;

    public CategoryAdapter(Context context, List<BookCategory> data) {
        super(data);

        this.context = context;

        addItemType(1, R.layout.category_title);
        addItemType(2, R.layout.category_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookCategory item) {
        switch (helper.getItemViewType()) {
            case 1:
                ImageView iv = helper.getView(R.id.ivTitle);
                // Sort values 1 to 4 each pick an icon; any other value leaves the image a
                // recycled title already had.
                switch (item.getSort()) {
                    case 1:
                        iv.setImageResource(R.drawable.icon_boy_love);
                        break;
                    case 2:
                        iv.setImageResource(R.drawable.icon_gril_love);
                        break;
                    case 3:
                        iv.setImageResource(R.drawable.icon_two_dimensional);
                        break;
                    case 4:
                        iv.setImageResource(R.drawable.icon_publish_tradition);
                        break;
                }
                break;
            case 2:
                ImageView ivWebFace = helper.getView(R.id.iv_BookImage);
                TextView tvName = helper.getView(R.id.tv_CategoryName);
                TextView tvCount = helper.getView(R.id.tv_CategoryCount);

                Glide.with(context).load(item.getWebface()).placeholder(R.drawable.book_default).into(ivWebFace);
                tvName.setText(item.getName());
                tvCount.setText(String.valueOf(item.getCount()));
                // Clicks on the cell root go through the base adapter's child click support.
                helper.setOnClickListener(R.id.ll_Category, new BaseQuickAdapter.OnItemChildClickListener());
                break;
        }
    }

    // Sets the span size of each item type on a grid layout.
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The lookup is installed only if a GridLayoutManager is already set when the adapter is
        // attached; any other manager gets none.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int span;
                    // Example: with a span count of 9, titles take 9 and cells take 3, so three
                    // cells share a row; unknown types also take the full row. The span count must
                    // be at least 3, since GridLayoutManager rejects a span size larger than its
                    // span count.
                    switch (CategoryAdapter.this.getItemViewType(position)) {
                        case 1:
                            span = gridManager.getSpanCount();
                            break;

                        case 2:
                            span = 3;
                            break;
                        default:
                            span = gridManager.getSpanCount();
                            break;
                    }
                    return span;
                }
            });
        }
    }
}
