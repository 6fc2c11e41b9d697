/*
 * Shows book-list topics fetched from the network and supports pull-to-refresh. onCreate and
 * onRefresh both send the same network-only request, and its reply reaches onMessage through the
 * inherited handler. showTopics then replaces the displayed topics and stops the refresh spinner.
 * A tapped item either opens the discount list screen or opens the topic's url in the web view.
 * The topics field is the adapter's data list, and the click handler reads it by position.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.BookListTopicAdapter;
import com.ralnelin.reader.api.ApiConstants;
import com.ralnelin.reader.been.BookListTopic;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.minggo.pluto.logic.RequestBuilder;
import com.ralnelin.reader.api.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 书单
 */
public class BookListTopicActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnRecyclerViewItemChildClickListener {

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.v_loading)
    View loadingV;
    @BindView(R.id.commonToolbar)
    View commonToolbar;
    @BindView(R.id.rvBookList)
    RecyclerView rvBookList;

    private BookListTopicAdapter adapter;
    /**
     * Given to the adapter in initViews, so clearing it empties what the adapter shows.
     */
    private List<BookListTopic> topics = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booklist_topic);
        ButterKnife.bind(this);
        initViews();
        loadTopics();
    }

    private void initViews() {
        ToolbarHelper.with(this, commonToolbar)
                .setTitleSize(20)
                .setTitle(R.string.book_list)
                .setNavigationIcon(R.drawable.icon_back)
                .showBack(true)
                .build();

        ViewUtils.visible(loadingV);

        View emptyView = LayoutInflater.from(this).inflate(R.layout.include_tip, (ViewGroup) rvBookList.getParent(), false);
        emptyView.setEnabled(false);
        ((TextView) ButterKnife.findById(emptyView, R.id.tv_ErrorMsg)).setText(R.string.no_content_tip);

        // Unlike the hot rank screen, pull-to-refresh stays enabled and calls onRefresh.
        swipeRefresh.setOnRefreshListener(this);

        adapter = new BookListTopicAdapter(this, topics);
        adapter.setOnRecyclerViewItemChildClickListener(this);
        adapter.setEmptyView(emptyView);

        rvBookList.setLayoutManager(new LinearLayoutManager(this));
        rvBookList.setAdapter(adapter);
    }

    private void loadTopics() {
        // Network-only request whose reply arrives in onMessage with what equal to
        // R.id.w_BookListTopic.
        new RequestBuilder(handler, BookListTopic.class, RequestBuilder.RequestMode.GET__LIST__ONLY_NETWORK)
                .setParamClass(MyParam.BookListTopic.class)
                .addParams(RequestParams.createParams()).execute();
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        ViewUtils.gone(loadingV);
        switch (msg.what) {
            case R.id.w_BookListTopic:
                showTopics(MessageUtils.getList(msg));
                break;
        }
    }

    private void showTopics(List<BookListTopic> newTopics) {
        // Clears the shared list before handing over the new one, so a refresh replaces the old
        // topics instead of adding the new ones after them.
        topics.clear();
        // The spinner is running only when the load came from a pull, so it is stopped only in
        // that case.
        if (swipeRefresh.isRefreshing())
            swipeRefresh.setRefreshing(false);
        // The false flag tells the adapter no further page follows.
        adapter.notifyDataChangedAfterLoadMore(newTopics, false);
    }

    @Override
    public void onRefresh() {
        // Reuses the initial request. The loading view is not shown again, because the refresh
        // spinner covers it.
        loadTopics();
    }

    @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // String.valueOf turns a null url into the text "null", so a topic without a url does not
        // throw here and falls through to openTopic.
        if (String.valueOf(topics.get(position).getUrl()).endsWith(ApiConstants.BOOK_DISCOUNT_LIST)) { // 限时特价书单
            MessageUtils.startActivity(this, BookDiscountListActivity.class);
            return;
        }
        openTopic(topics.get(position));
    }

    public void openTopic(BookListTopic topic) {
        startActivity(WebViewActivityAutoBundle.createIntentBuilder()
                .url(topic.getUrl())
                .createIntent(this));
        // Applied right after startActivity so the web view slides in from the left.
        overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
    }
}
