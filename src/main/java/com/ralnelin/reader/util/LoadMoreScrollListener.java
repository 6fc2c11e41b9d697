/*
 * Adds pull-up paging to a RecyclerView by registering itself as its scroll listener. When
 * scrolling stops with the last item visible and canLoadMore passes, it advances currentPage,
 * marks loading and calls LoadListener.onLoadMore. The caller must call finishLoading when the
 * load ends, and rollbackPage if it failed. After setRefreshLayout it also handles
 * swipe-to-refresh, ignoring a refresh while a load runs. setEmptyView shows an empty view in
 * place of the list and refresh layout whenever a full adapter change leaves no items.
 */
package com.ralnelin.reader.util;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 上拉加载 数据
 * 注意:
 * 1、使用LinearLayoutManager
 * 2、page 从 1开始
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener
        implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private LoadListener loadListener;
    private View emptyView;
    private int startPage = 1;
    private int pageSize = 10;
    private boolean loadMoreEnabled = true;
    private boolean loading = false;
    /**
     * Copied from pageSize at construction; getPageSize returns this copy.
     */
    private int initialPageSize = pageSize;
    private int currentPage = startPage;
    private int lastVisibleItem;
    private int totalItemCount;

    private final RecyclerView.AdapterDataObserver emptyObserver = new EmptyViewObserver();

    /**
     * Without a listener, canLoadMore stays false until setLoadListener is called.
     */
    public LoadMoreScrollListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(this);
    }

    public LoadMoreScrollListener(RecyclerView recyclerView, LoadListener loadListener) {
        this.recyclerView = recyclerView;
        this.loadListener = loadListener;
        recyclerView.addOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && canLoadMore()) {

            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            totalItemCount = linearLayoutManager.getItemCount();

            Logger.log("lastVisibleItem-->" + lastVisibleItem + "  totalItemCount-->" + totalItemCount);

            // 判断是否到底
            if (lastVisibleItem >= totalItemCount - 1) {
                // The page is advanced and loading set before the callback. This lets onLoadMore
                // read the new page from getCurrentPage, and stops a second idle scroll from
                // starting another load.
                nextPage();
                loading = true;
                loadListener.onLoadMore();
            }
        }
    }


    /**
     * Runs every check rather than stopping at the first, so each failing reason is logged. The
     * cast in onScrollStateChanged relies on the layout manager check.
     */
    public boolean canLoadMore() {
        boolean result = true;

        if (loadListener == null) {
            result = false;
            Logger.log("onLoadingListener--> null");
        }

        if (loading) {
            result = false;
            Logger.log("isLoadingData -->" + loading);
        }

        if (isRefreshing()) {
            result = false;
            Logger.log("isRefreshData -->" + isRefreshing());
        }

        if (!loadMoreEnabled) {
            result = false;
            Logger.log("loadingMoreEnabled -->" + loadMoreEnabled);
        }

        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            result = false;
            Logger.log("recyclerView.getLayoutManager() instanceof LinearLayoutManager-->"
                    + (recyclerView.getLayoutManager() instanceof LinearLayoutManager));
        }

        return result;
    }

    /**
     * Must be called before resetPage or rollbackPage, which use refreshLayout without a null
     * check.
     */
    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        refreshLayout.setOnRefreshListener(this);
    }

    public void nextPage() {
        currentPage++;
    }

    /**
     * From page 1 this gives 0, which is below startPage, so the page returns to 1 and the refresh
     * spinner stops.
     */
    public void rollbackPage() {
        currentPage--;
        if (currentPage < startPage) {
            resetPage();
        }
    }

    public void resetPage() {
        currentPage = startPage;
        refreshLayout.setRefreshing(false);
    }

    public int getPageSize() {
        return initialPageSize;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * The adapter must already be set. The observer is applied once right away so the views match
     * the current item count.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
            emptyObserver.onChanged();
        } else {
            Logger.log("RecycleView.getAdapter() == null , adapter can not null.");
        }
    }

    public View getEmptyView() {
        return emptyView;
    }

    public LoadListener getLoadListener() {
        return loadListener;
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Until this is called, canLoadMore refuses every further load.
     */
    public void finishLoading() {
        loading = false;
    }

    public boolean isRefreshing() {
        return refreshLayout != null && refreshLayout.isRefreshing();
    }

    @Override
    public void onRefresh() {
        Logger.log("isLoadingData()-->" + isLoading());
        // A refresh during a load is cancelled by hiding the spinner; otherwise the listener
        // handles it, and resetting the page is left to that listener.
        if (isLoading()) {
            refreshLayout.setRefreshing(false);
        } else if (loadListener != null) {
            loadListener.onRefresh();
        }
    }

    /**
     * 加载数据接口
     */
    public interface LoadListener {

        void onLoadMore();

        void onRefresh();
    }

    /**
     * Only onChanged is overridden, so notifyItemInserted and the other range calls leave the
     * visibility as it is.
     */
    private class EmptyViewObserver extends RecyclerView.AdapterDataObserver {

        @Override
        public void onChanged() {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null && emptyView != null) {
                if (adapter.getItemCount() == 0) {
                    Logger.log("没有数据");
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    if (null != refreshLayout) {
                        refreshLayout.setVisibility(View.GONE);
                    }
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    if (null != refreshLayout) {
                        refreshLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
