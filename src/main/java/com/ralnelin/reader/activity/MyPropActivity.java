/*
 * Lists the props the user owns and lets one be used. onCreate wires a pull-to-refresh list and
 * loads it through onRefresh. Both the list reply and the UseCommodityTask reply come back to
 * handleMessage through the shared handler. Tapping a child view of an item uses that prop on the
 * most recently read book, and a successful use reloads the list.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.UserPropAdapter;
import com.ralnelin.reader.been.BookHistory;
import com.ralnelin.reader.been.Prop;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.logic.CommodityListTask;
import com.ralnelin.reader.logic.UseCommodityTask;
import com.ralnelin.reader.util.BookShelfManager;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的道具：已拥有的道具及其有效期与用途；使用时作用于最近阅读的书
 */
public class MyPropActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnRecyclerViewItemChildClickListener {
    private SwipeRefreshLayout refreshLayout;
    private final List<Prop> props = new ArrayList<>();
    private UserPropAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_list);
        ToolbarHelper.with(this, findViewById(R.id.commonToolbar)).setTitle(R.string.sc_my_prop).build();
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView rv = (RecyclerView) findViewById(R.id.recyclerView_Content);
        ViewUtils.initRecyclerView(this, rv, refreshLayout);
        adapter = new UserPropAdapter(this, props);
        adapter.setEmptyView(ViewUtils.createEmptyView(this, rv, R.string.no_content_tip));
        adapter.setOnRecyclerViewItemChildClickListener(this);
        rv.setAdapter(adapter);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Runs at start, on pull-to-refresh and after each successful use, so the list is re-read
        // from the server after every change.
        new CommodityListTask<Prop>(handler, "1", 1, 100) {}.execute();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // With no reading history the prop is used with book id 0.
        BookHistory latest = BookShelfManager.getInstance().getLatestHistory();
        // position indexes props directly, which holds because the adapter was built on this same
        // list.
        new UseCommodityTask(handler, props.get(position), latest == null ? 0 : latest.bookId).execute();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == R.id.w_GetMyCommodityListNet) {
            // The spinner stops on every list reply, but the items are replaced only when hasList
            // is true, so a failed refresh keeps the old ones.
            refreshLayout.setRefreshing(false);
            if (MessageUtils.hasList(msg)) {
                props.clear();
                adapter.notifyDataChangedAfterLoadMore(MessageUtils.getList(msg), false);
            }
        } else if (msg.what == R.id.w_UseCommodity) {
            Result result = (Result) msg.obj;
            // A null result gets a generic network-error toast. Otherwise the server's content is
            // shown on success and its errorMsg on failure.
            if (result == null) {
                showToast(R.string.http_exception_error);
            } else {
                showMessage(result.success ? result.content : result.errorMsg);
                if (result.success) {
                    onRefresh();
                }
            }
        }
    }
}
