/*
 * Shows the signed-in user's book orders as a paged list. onCreate binds the views and starts the
 * first BookOrderListTask. The task's result comes back through the handler to onMessage, and
 * showOrders passes each page to the adapter. pageIndex is the only paging state: it moves forward
 * only after a full page of PAGE_SIZE rows, and onRefresh sets it back to 1. The swipe layout's
 * refreshing flag is read by both showOrders and onLoadMoreRequested. It decides whether rows are
 * cleared and whether a load-more request goes out.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.BookOrderRecordAdapter;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.logic.BookOrderListTask;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of book order records for the user id from UserManager, PAGE_SIZE rows per request.
 * Pulling down starts again at page 1.
 */
public class BookOrderRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnRecyclerViewItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView_Content)
    RecyclerView rv_OrderRecord;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swlRefresh;
    @BindView(R.id.commonToolbar)
    View commonTbLl;
    @BindView(R.id.v_loading)
    View loadingV;

    /**
     * Also passed to openLoadMore, so the adapter's load-more setup and the last-page check in
     * showOrders use the same size.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * The 1-based page number sent with the next request; only showOrders moves it forward, and
     * only after a full page.
     */
    private int pageIndex = 1;

    private BookOrderRecordAdapter adapter;
    /**
     * The list handed to the adapter; showOrders clears it on refresh, and onItemClick reads it by
     * row position.
     */
    private List<BookInfo> bookList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_order_record);
        ButterKnife.bind(this);
        initViews();
        loadOrders();
    }

    private void initViews() {

        ToolbarHelper.with(this, commonTbLl).setTitle(getString(R.string.book_order_record)).build();

        // The loading view stays up until onMessage hides it, which it does for any message,
        // before looking at msg.what.
        ViewUtils.visible(loadingV);

        View rl_Empty = ViewUtils.createEmptyView(this, rv_OrderRecord, R.string.no_book_order_record);
        View foot = LayoutInflater.from(this).inflate(R.layout.item_pull_footer_new, (ViewGroup) rv_OrderRecord.getParent(), false);

        ViewUtils.initRecyclerView(this, rv_OrderRecord, swlRefresh);
        swlRefresh.setOnRefreshListener(this);

        adapter = new BookOrderRecordAdapter(this, bookList);
        adapter.setEmptyView(rl_Empty);
        adapter.setLoadingView(foot);
        adapter.openLoadAnimation();
        adapter.setOnRecyclerViewItemClickListener(this);
        adapter.setOnLoadMoreListener(this);
        adapter.openLoadMore(PAGE_SIZE, true);

        rv_OrderRecord.setAdapter(adapter);
    }

    private void loadOrders() {
        String userId = UserManager.getUserId();
        // The request is built from pageIndex as it is at call time, so onRefresh must reset
        // pageIndex before calling this.
        BookOrderListTask orderListTask = new BookOrderListTask(handler, userId, PAGE_SIZE, pageIndex);
        orderListTask.execute(new Void[0]);
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        ViewUtils.gone(loadingV);

        switch (msg.what) {
            case BookOrderListTask.MSG_ORDER_LIST:
                List<BookInfo> books = MessageUtils.getList(msg);
                showOrders(books);
                break;
        }
    }

    private void showOrders(List<BookInfo> books) {
        // When swlRefresh.isRefreshing() holds, the old rows are dropped first, so the new page replaces the
        // list instead of appending to it.
        if (swlRefresh.isRefreshing()) {
            swlRefresh.setRefreshing(false);
            bookList.clear();
        }

        // With PAGE_SIZE 20: 0 rows ends load-more and shows a toast; 7 rows are appended and
        // load-more ends; 20 rows are appended, load-more stays on, and pageIndex goes from 1 to
        // 2.
        if (books.isEmpty()) {
            adapter.notifyDataChangedAfterLoadMore(false);
            showToast(R.string.load_full);
        }else if (books.size() < PAGE_SIZE) {
            adapter.notifyDataChangedAfterLoadMore(books, false);
            showToast(R.string.load_full);
        }else {
            adapter.notifyDataChangedAfterLoadMore(books, true);
            pageIndex++;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        BookInfo book = bookList.get(position);
        // Only records with a positive bookId open the detail screen; a tap on any other row does
        // nothing.
        if (book.bookId > 0){
            Intent intent = new Intent(this, BookDetailActivity.class);
            intent.putExtra("bookInfo", book);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        // Page 1 is requested again; when the result arrives, showOrders sees the refresh spinner
        // still running and replaces the rows instead of appending.
        pageIndex = 1;
        loadOrders();
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the same swlRefresh.isRefreshing() check that showOrders uses to decide whether to clear the
        // list.
        if (!swlRefresh.isRefreshing())
            loadOrders();
    }
}
