/*
 * Binds the author home list, where each AuthorHome item takes one of four layouts by its item
 * type: 0 a horizontal banner strip, 1 a work card with name, counts, cover and review status, 2 a
 * create-works entry, and 3 a vertically scrolling notice view. Clicks from the banner and notice
 * go through a ClickDispatcher built from the view holder and the listener held at bind time, so
 * setClickListener should be called before those rows bind. The last bound notice view is kept in
 * a field so onDetachedFromRecyclerView can stop its scrolling.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.AuthorHome;
import com.ralnelin.reader.been.AuthorHomeSubject;
import com.ralnelin.reader.imageloader.ImageLoader;
import com.ralnelin.reader.listener.ClickDispatcher;
import com.ralnelin.reader.listener.ItemClickListener;
import com.ralnelin.reader.widget.VerticalTextview;

import java.util.ArrayList;
import java.util.List;

public class AuthorHomeAdapter extends BaseMultiItemQuickAdapter<AuthorHome> {

    private final Context context;
    private final ImageLoader imageLoader;
    /**
     * Holds only the most recently bound notice view; each type 3 bind replaces it.
     */
    private VerticalTextview noticeView;
    /**
     * Read when a banner or notice row binds; rows already bound keep the dispatcher they were
     * built with.
     */
    private ItemClickListener listener;

    public AuthorHomeAdapter(Context context, List<AuthorHome> data) {
        super(data);

        // The item types reported by the AuthorHome items must be 0 to 3 to match one of these
        // layouts.
        addItemType(0, R.layout.item_author_home_banner);
        addItemType(1, R.layout.item_author_home_works);
        addItemType(2, R.layout.item_author_home_create_works);
        addItemType(3, R.layout.item_author_home_notice);

        this.context = context;
        imageLoader = ImageLoader.getInstance(context);
        imageLoader.setLoadingImage(R.drawable.book_default);
        imageLoader.setErrorImage(R.drawable.book_default);
    }

    @Override
    protected void convert(BaseViewHolder helper, AuthorHome authorHome) {
        String status;
        int state;

        switch (helper.getItemViewType()) {
            case 0:
                // A new layout manager, animator and BannerAdapter are built on every bind of this
                // row, so a rebind replaces the banner strip entirely.
                RecyclerView rvBernner = helper.getView(R.id.rv_Banner);
                rvBernner.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                rvBernner.setItemAnimator(new DefaultItemAnimator());
                BannerAdapter banneradapter = new BannerAdapter(context, authorHome.bannerList);
                banneradapter.setOnRecyclerViewItemClickListener(new ClickDispatcher(helper, listener));
                rvBernner.setAdapter(banneradapter);
                break;
            case 1:
                // This is the menu-count view; the new-chapter marker chosen from menuCheck below
                // is drawn on it.
                TextView tvCheckStatus = helper.getView(R.id.tv_MenuCount);
                helper.setText(R.id.tv_Name, authorHome.bookName)
                        .setText(R.id.tv_MenuCount, context.getString(R.string.write_MenuCountFormat, authorHome.menuCount))
                        .setText(R.id.tv_WordCount, context.getString(R.string.write_WordCountFormat, authorHome.wordCount));
                ImageView ivWebface = helper.getView(R.id.iv_Webface);
                imageLoader.displayImage(ivWebface, authorHome.webface);
                // checkStatus is mapped to a number first; a null value throws here, as any switch
                // on a null String does, and any value outside "0" to "4" gives -1.
                switch (authorHome.checkStatus) {
                    case "0":
                        state = 0;
                        break;
                    case "1":
                        state = 1;
                        break;
                    case "2":
                        state = 2;
                        break;
                    case "3":
                        state = 3;
                        break;
                    case "4":
                        state = 4;
                        break;
                    default:
                        state = -1;
                        break;
                }
                // Example: "3" gives state 3 and the repeat-check text, while state -1 leaves
                // status null.
                switch (state) {
                    case 0:
                        status = context.getString(R.string.write_StatusUnchecked);
                        break;
                    case 1:
                        status = context.getString(R.string.write_StatusChecked);
                        break;
                    case 2:
                        status = context.getString(R.string.write_StatusNoPass);
                        break;
                    case 3:
                        status = context.getString(R.string.write_StatusRepeatCheck);
                        break;
                    case 4:
                        status = context.getString(R.string.write_StatusBlock);
                        break;
                    default:
                        status = null;
                        break;
                }
                helper.setText(R.id.tv_CheckStatus, status);
                // "1" puts the author_new drawable at the right end of the menu-count view and "0"
                // clears it; any other value leaves whatever a recycled view already showed.
                switch (authorHome.menuCheck) {
                    case "0":
                        tvCheckStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        break;
                    case "1":
                        tvCheckStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.author_new, 0);
                        break;
                }
                // The cover, manage button and write button each get a child click handler from
                // the base adapter's click support.
                helper.setOnClickListener(R.id.iv_Webface, new BaseQuickAdapter.OnItemChildClickListener());
                helper.setOnClickListener(R.id.btn_Manager, new BaseQuickAdapter.OnItemChildClickListener());
                helper.setOnClickListener(R.id.btn_Write, new BaseQuickAdapter.OnItemChildClickListener());

                break;
            case 2:
                helper.setOnClickListener(R.id.layout_CreateWorks, new BaseQuickAdapter.OnItemChildClickListener());
                break;
            case 3:
                // The notice texts are copied out of the subjects in list order.
                List<AuthorHomeSubject> list = authorHome.noticeList;
                int size = list.size();
                ArrayList<String> noticeText = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    noticeText.add(list.get(i).getContent());
                }
                noticeView = helper.getView(R.id.vtv_Notice);
                // Already set up: stop before restarting
                if (noticeView.getChildCount() == 2) {
                    noticeView.stopAutoScroll();
                } else {
                    // Text list, style, timings and click dispatch are applied only on first
                    // setup; later binds keep them and only restart the scroll.
                    noticeView.setTextList(noticeText);
                    noticeView.setText(16, 5, ContextCompat.getColor(context, R.color.common_yellow));
                    noticeView.setTextStillTime(3000);
                    noticeView.setAnimTime(300);
                    noticeView.setOnItemClickListener(new ClickDispatcher(helper, listener));
                }
                // Scrolling is started on both paths; the check below may stop it again at once.
                noticeView.startAutoScroll();
                // A single notice does not scroll
                if (size == 1) {
                    noticeView.stopAutoScroll();
                }
                break;
        }
    }

    // Stops the notice from scrolling.
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Null until a notice row has bound, and only the last bound notice view is stopped.
        if (noticeView != null) {
            noticeView.stopAutoScroll();
        }
    }

    /**
     * Takes effect for banner and notice rows bound after this call.
     */
    public void setClickListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
