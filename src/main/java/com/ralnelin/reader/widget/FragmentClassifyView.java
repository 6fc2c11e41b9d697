/*
 * A section widget for a discover page, bound to an existing root view. It shows a title icon
 * above a horizontal strip of categories and routes each click to a screen chosen by the section
 * type. The constructor binds the views and then runs init, which sets the icon, hides the root
 * and attaches an adapter built over the categories field. setCategories passes new data to the
 * adapter and reveals the root. The more button and the item clicks switch on the same type; item
 * clicks read the categories field by position, so they resolve correctly only while the adapter's
 * rows follow that list.
 */
package com.ralnelin.reader.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.BookCategoryActivity;
import com.ralnelin.reader.activity.BookCategoryListActivityAutoBundle;
import com.ralnelin.reader.activity.BookDiscountListActivity;
import com.ralnelin.reader.activity.BookHotRankActivity;
import com.ralnelin.reader.activity.BookListTopicActivity;
import com.ralnelin.reader.activity.BookRankListActivityAutoBundle;
import com.ralnelin.reader.activity.CommunityCommentDetailActivityAutoBundle;
import com.ralnelin.reader.activity.CommunitySquareActivity;
import com.ralnelin.reader.activity.WebViewActivityAutoBundle;
import com.ralnelin.reader.adapter.DiscoverCategoryAdapter;
import com.ralnelin.reader.api.ApiConstants;
import com.ralnelin.reader.been.BookCategory;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.been.DiscoverCategory;
import com.ralnelin.reader.been.OrderList;
import com.ralnelin.reader.been.RankParam;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.minggo.pluto.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FragmentClassifyView implements BaseQuickAdapter.OnRecyclerViewItemChildClickListener {

    /**
     * Section kinds passed to the constructor; for any other value no title icon is set and the
     * more button and item clicks do nothing.
     */
    public static final int TYPE_CLASSIFICATION = 1; // 分类
    public static final int TYPE_RANK = 2; // 排行
    public static final int TYPE_COMMUNITY = 3; // 社区
    public static final int TYPE_LIST = 4; // 书单

    @BindView(R.id.rvClassification) RecyclerView rvClassification;
    @BindView(R.id.ivTitle) ImageView ivTitle;

    private Context context;
    private int type;
    /**
     * This list is passed to the adapter in init and is read by index in onItemChildClick.
     */
    private List<DiscoverCategory> categories = new ArrayList<>();
    private DiscoverCategoryAdapter adapter;
    private View rootView;

    public FragmentClassifyView(Context ctx, View root, int type) {
        // Binding must come before init, because init uses ivTitle and rvClassification, which
        // stay null until ButterKnife fills them.
        ButterKnife.bind(this, root);
        this.type = type;
        this.context = ctx;
        this.rootView = root;

        init();
    }

    /**
     * Clears the local list, hands the new list to the adapter with false as its second argument,
     * and then shows the root that init hid.
     */
    public void setCategories(List<DiscoverCategory> categories) {
        this.categories.clear();
        this.adapter.notifyDataChangedAfterLoadMore(categories, false);
        ViewUtils.visible(rootView);
    }

    private void init() {
        switch (type) {
            case TYPE_CLASSIFICATION:
                ivTitle.setImageResource(R.drawable.icon_all_classification);
                break;
            case TYPE_RANK:
                ivTitle.setImageResource(R.drawable.icon_all_rank);
                break;
            case TYPE_COMMUNITY:
                ivTitle.setImageResource(R.drawable.icon_hot_community);
                break;
            case TYPE_LIST:
                ivTitle.setImageResource(R.drawable.icon_book_list);
                break;
        }

        // The section stays hidden until setCategories supplies data.
        ViewUtils.gone(rootView);


        // A horizontal strip laid out left to right, not reversed.
        rvClassification.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new DiscoverCategoryAdapter(context, categories, type);
        adapter.setOnRecyclerViewItemChildClickListener(this);
        rvClassification.setAdapter(adapter);
    }


    /**
     * The generated binding calls this from the btnMore click; it logs, records an analytics event
     * for the section, and then opens that section's full screen.
     */
    @OnClick(R.id.btnMore)
    public void OnMoreClick() {
        LogUtil.info("10000", "onMoreClick");
        switch (type) {
            case TYPE_CLASSIFICATION:
                MobclickAgent.onEvent(context, "ClassificationAllEvent");
                MessageUtils.startActivity(context, BookCategoryActivity.class);
                break;
            case TYPE_RANK:
                MobclickAgent.onEvent(context, "RankAllEvent");
                MessageUtils.startActivity(context, BookHotRankActivity.class);
                break;
            case TYPE_COMMUNITY:
                MobclickAgent.onEvent(context, "CommunityAllEvent");
                MessageUtils.startActivity(context, CommunitySquareActivity.class);
                break;
            case TYPE_LIST:
                MobclickAgent.onEvent(context, "ListAllEvent");
                MessageUtils.startActivity(context, BookListTopicActivity.class);
                break;
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        LogUtil.info("10000", "onItemChildClick:" + position);

        // The position indexes the categories field directly, so a position outside that list
        // throws IndexOutOfBoundsException.
        DiscoverCategory category = categories.get(position);
        switch (type) {
            case TYPE_CLASSIFICATION:
                BookCategory bookCategory = new BookCategory();
                bookCategory.setId(category.getTypeId());
                bookCategory.setName(category.getTitle());
                openBookCategory(bookCategory);
                break;
            case TYPE_RANK:
                // The default order carries only the category title, while the choice of orders
                // comes from the category itself.
                OrderList orderList = new OrderList();
                orderList.title = category.getTitle();

                RankParam rankParam = new RankParam();
                rankParam.paramList = buildRankParams(category);
                rankParam.orderList = category.getOrderList();

                rankParam.defaultOrder = orderList;

                openRankList(rankParam);
                break;
            case TYPE_COMMUNITY:
                openCommentDetail(category.getComment(), category.getRid());
                break;
            case TYPE_LIST:
                // String.valueOf turns a null URL into "null", so endsWith cannot throw; a URL
                // ending in the discount-list suffix opens the native discount screen instead of a
                // web page.
                if (String.valueOf(category.getUrl()).endsWith(ApiConstants.BOOK_DISCOUNT_LIST)) { // 限时特价书单
                    MessageUtils.startActivity(context, BookDiscountListActivity.class);
                    break;
                }
                openWebView(category.getUrl());
                break;
        }
    }

    /**
     * Builds rank query parameters in insertion order: ps "3" and pn "1" always, then each filter
     * only when it is non-empty. For example, order "hot", an empty attr, a null vip_status and
     * book_status "1" give ps=3, pn=1, order=hot, book_status=1.
     */
    private Map<String, String> buildRankParams(DiscoverCategory category) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("ps", "3");
        params.put("pn", "1");
        if (category.getOrder() != null && !TextUtils.isEmpty(category.getOrder())) {
            params.put("order", category.getOrder());
        }

        if (category.getAttr() != null && !TextUtils.isEmpty(category.getAttr())) {
            params.put("attr", category.getAttr());
        }

        if (category.getVip_status() != null && !TextUtils.isEmpty(category.getVip_status())) {
            params.put("vip_status", category.getVip_status());
        }

        if (category.getBook_status() != null && !TextUtils.isEmpty(category.getBook_status())) {
            params.put("book_status", category.getBook_status());
        }

        return params;
    }

    /**
     * Each open method wraps its arguments in an intent from the activity's generated AutoBundle
     * builder and starts it from the stored context.
     */
    public void openBookCategory(BookCategory item){
        Intent intent = BookCategoryListActivityAutoBundle.createIntentBuilder(item).createIntent(context);
        context.startActivity(intent);
    }

    public void openRankList(RankParam item) {
        Intent intent = BookRankListActivityAutoBundle.createIntentBuilder(item).createIntent(context);
        context.startActivity(intent);
    }

    public void openCommentDetail(Comment comment, String rid) {
        Intent intent = CommunityCommentDetailActivityAutoBundle.createIntentBuilder(comment, rid).createIntent(context);
        context.startActivity(intent);
    }

    /**
     * The transition override casts the context to Activity, so a non-Activity context throws
     * ClassCastException after the web screen has been started.
     */
    public void openWebView(String url) {
        Intent intent = WebViewActivityAutoBundle.createIntentBuilder().url(url).createIntent(context);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
    }
}
