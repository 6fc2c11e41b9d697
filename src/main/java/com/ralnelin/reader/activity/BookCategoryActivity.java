/*
 * Shows the book categories in a six-span grid and opens a category's book list when one is
 * tapped. onCreate binds views, builds the adapter over the categories list, then starts a
 * network-only list request whose reply comes back through handler to handleMessage. A swipe
 * refresh repeats the same request, and its reply stops the spinner and replaces what the grid
 * shows. Each tap is logged as an analytics event carrying the category name before the next
 * screen is started.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.CategoryAdapter;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.BookCategory;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookCategoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnRecyclerViewItemChildClickListener {

    @BindView(R.id.commonToolbar)
    View commonToolbar;
    @BindView(R.id.rvCategory)
    RecyclerView rvCategory;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.v_loading)
    View loadingV;

    private CategoryAdapter adapter;
    /**
     * Passed to the adapter in initViews; onItemChildClick indexes into it with the tapped
     * position.
     */
    private List<BookCategory> categories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_category);
        ButterKnife.bind(this);

        initViews();
        loadCategories();
    }

    private void initViews() {
        ToolbarHelper.with(this, commonToolbar)
                .setTitleSize(20)
                .setTitle(R.string.discoverTab2)
                .setNavigationIcon(R.drawable.icon_back)
                .showBack(true)
                .build();
        ViewUtils.visible(loadingV);
        // Inflated against the recycler's parent only for layout params and not attached; the
        // adapter is given it as the view to show when there are no categories.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.include_tip, (ViewGroup) rvCategory.getParent(), false);
        emptyView.setEnabled(false);
        ((TextView) ButterKnife.findById(emptyView, R.id.tv_ErrorMsg)).setText(R.string.no_content_tip);

        swipeRefresh.setOnRefreshListener(this);
        adapter = new CategoryAdapter(this, categories);
        adapter.setOnRecyclerViewItemChildClickListener(this);
        adapter.setEmptyView(emptyView);
        rvCategory.setLayoutManager(new GridLayoutManager(rvCategory.getContext(), 6, GridLayoutManager.VERTICAL, false));
        rvCategory.setAdapter(adapter);
    }

    private void loadCategories() {
        // Requests a list of BookCategory from the network only; the reply arrives on handler and
        // is picked up in handleMessage under R.id.w_BookCategory.
        new com.minggo.pluto.logic.RequestBuilder(handler, BookCategory.class, com.minggo.pluto.logic.RequestBuilder.RequestMode.GET__LIST__ONLY_NETWORK)
                .setParamClass(MyParam.BookCategoryParam.class)
                .addParams(RequestParams.createParams())
                .execute();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The loading view is hidden for every message, before the switch, so it also goes away
        // when the message is not a category result.
        ViewUtils.gone(loadingV);
        switch (msg.what) {
            case R.id.w_BookCategory:
                showCategories(MessageUtils.getList(msg));
                break;
        }
    }

    private void showCategories(List<BookCategory> list) {
        // categories is cleared first so a refresh replaces the old grid instead of adding to it;
        // the new items go to the adapter just after.
        categories.clear();
        // Only a pull-to-refresh leaves the spinner running, so this check lets the first load
        // pass through here as well.
        if (swipeRefresh.isRefreshing())
            swipeRefresh.setRefreshing(false);
        adapter.notifyDataChangedAfterLoadMore(list, false);
    }

    @Override
    public void onRefresh() {
        loadCategories();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Map<String, String> map = new HashMap<>();
        // Reads the same list the adapter was built on, so position maps straight to the tapped
        // category.
        map.put("ClassificationName", categories.get(position).getName());
        trackEvent("ClassificationEvent", map);
        openCategoryList(categories.get(position));
    }

    public void openCategoryList(BookCategory category) {
        startActivity(BookCategoryListActivityAutoBundle.createIntentBuilder(category).createIntent(this));
    }
}
