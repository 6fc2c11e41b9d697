/*
 * Binds ranking rows with a Glide-loaded cover, name, author and summary, plus a count chosen by a
 * style fixed at construction: STYLE_NONE hides the count, STYLE_PAGE_VIEW shows pageView and
 * STYLE_UNIQUE_VISITOR shows uniqueVisitor.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.util.ViewUtils;

import java.util.List;

public class RankStyleAdapter extends BaseQuickAdapter<BookInfo> {

    private final int webFaceWidth;
    private final int webFaceHeight;
    public static final int STYLE_NONE = 0;
    public static final int STYLE_PAGE_VIEW = 1;
    public static final int STYLE_UNIQUE_VISITOR = 2;
    private Context context;
    @RankStyle
    private int style;

    public @interface RankStyle {
    }


    public RankStyleAdapter(Context context, List<BookInfo> data, @RankStyle int style) {
        super(R.layout.item_index_rank_list, data);
        this.context = context;
        this.style = style;
        webFaceWidth = context.getResources().getDimensionPixelSize(R.dimen.rankListWebFaceW);
        webFaceHeight = context.getResources().getDimensionPixelSize(R.dimen.rankListWebFaceH);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookInfo item) {
        ImageView ivFace = helper.getView(R.id.iv_BookImage);
        TextView tvCount = helper.getView(R.id.tv_Count);
        // The cover size is forced from dimension resources on every bind, before Glide loads into
        // the view.
        ivFace.getLayoutParams().width = webFaceWidth;
        ivFace.getLayoutParams().height = webFaceHeight;
        Glide.with(context).load(item.webface).placeholder(R.drawable.book_default).into(ivFace);
        helper.setText(R.id.tv_BookName, item.bookName);
        helper.setText(R.id.tv_BookAuthor, item.author);
        helper.setText(R.id.tv_BookIntroduce, item.detail);
        // A style other than 0, 1 or 2 leaves the count view as a recycled row left it.
        switch (style) {
            case STYLE_NONE:
                ViewUtils.gone(tvCount);
                break;
            case STYLE_PAGE_VIEW:
                ViewUtils.visible(tvCount);
                tvCount.setText(item.pageView + "");
                break;
            case STYLE_UNIQUE_VISITOR:
                ViewUtils.visible(tvCount);
                tvCount.setText(item.uniqueVisitor + "");
                break;
        }
        // Clicks on the row root go through the base adapter's child click support.
        helper.setOnClickListener(R.id.rlRoot, new BaseQuickAdapter.OnItemChildClickListener());
    }
}
