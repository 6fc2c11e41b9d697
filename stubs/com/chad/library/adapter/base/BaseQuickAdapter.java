// Stands in for BaseQuickAdapter of the list-adapter library com.chad.library
// (BaseRecyclerViewAdapterHelper 1.x), which no registry serves here; written from the app's
// callers.
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a data list: inflates one row layout per item and binds it in
 * convert(holder, item). Optional header, empty view, load-more footer and item/child click
 * listeners. Positions given to listeners index the data list (the header is not counted).
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected static final int HEADER_VIEW = 0x111, LOADING_VIEW = 0x222, EMPTY_VIEW = 0x555;

    protected Context mContext;
    protected List<T> mData;
    private int layoutResId;
    private View headerView, emptyView, loadingView;
    private boolean headAndEmpty, nextLoadEnable, loadingMore, animate;
    private int pageSize = -1, lastAnimated = -1;
    private OnRecyclerViewItemChildClickListener childClickListener;
    private OnRecyclerViewItemClickListener itemClickListener;
    private OnRecyclerViewItemLongClickListener itemLongClickListener;
    private RequestLoadMoreListener loadMoreListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    /** Binds one row. */
    protected abstract void convert(BaseViewHolder holder, T item);

    /**
     * Child click (views registered with
     * holder.setOnClickListener(id, new OnItemChildClickListener())).
     */
    public interface OnRecyclerViewItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    /** Item click. */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /** Item long click. */
    public interface OnRecyclerViewItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    /** Load more: called when the load-more footer shows. */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /** Marks a child view clickable; its clicks go to the child click listener. */
    public class OnItemChildClickListener implements View.OnClickListener {
        RecyclerView.ViewHolder holder;

        @Override
        public void onClick(View v) {
            if (childClickListener != null) {
                childClickListener.onItemChildClick(BaseQuickAdapter.this, v, holder.getLayoutPosition() - headerCount());
            }
        }
    }

    public void setOnRecyclerViewItemChildClickListener(OnRecyclerViewItemChildClickListener listener) {
        childClickListener = listener;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnRecyclerViewItemLongClickListener(OnRecyclerViewItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Opens load-more: the footer shows once a page of pageSize items is there. */
    public void openLoadMore(int pageSize, boolean enable) {
        this.pageSize = pageSize;
        nextLoadEnable = enable;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Appends a loaded page (null, as the request builder posts for a failed request, adds none);
     * isNextLoad tells whether more pages may follow.
     */
    public void notifyDataChangedAfterLoadMore(List<T> list, boolean isNextLoad) {
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataChangedAfterLoadMore(isNextLoad);
    }

    /** Ends the current load; isNextLoad tells whether more pages may follow. */
    public void notifyDataChangedAfterLoadMore(boolean isNextLoad) {
        nextLoadEnable = isNextLoad;
        loadingMore = false;
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /** Empty view, shown together with the header when headAndEmpty. */
    public void setEmptyView(boolean headAndEmpty, View emptyView) {
        this.headAndEmpty = headAndEmpty;
        this.emptyView = emptyView;
    }

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
    }

    public void addHeaderView(View header) {
        headerView = header;
        notifyDataSetChanged();
    }

    /** Rows fade in the first time they show. */
    public void openLoadAnimation() {
        animate = true;
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    private boolean isLoadMore() {
        return nextLoadEnable && pageSize != -1 && loadMoreListener != null && mData.size() >= pageSize;
    }

    private boolean showEmpty() {
        return mData.isEmpty() && emptyView != null && (headerCount() == 0 || headAndEmpty);
    }

    @Override
    public int getItemCount() {
        if (showEmpty()) {
            return headerCount() + 1;
        }
        return headerCount() + mData.size() + (isLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return HEADER_VIEW;
        }
        if (showEmpty()) {
            return EMPTY_VIEW;
        }
        int index = position - headerCount();
        return index < mData.size() ? getDefItemViewType(index) : LOADING_VIEW;
    }

    protected int getDefItemViewType(int index) {
        return 0;
    }

    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        switch (viewType) {
            case HEADER_VIEW:
                return new BaseViewHolder(headerView);
            case EMPTY_VIEW:
                return new BaseViewHolder(emptyView);
            case LOADING_VIEW:
                // Without a set loading view, this stub shows a bare ProgressBar; the library
                // instead inflates its own default loading layout.
                if (loadingView == null) {
                    loadingView = new ProgressBar(mContext);
                }
                return new BaseViewHolder(loadingView);
        }
        final BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, holder.getLayoutPosition() - headerCount());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return itemLongClickListener != null
                        && itemLongClickListener.onItemLongClick(v, holder.getLayoutPosition() - headerCount());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case EMPTY_VIEW:
                return;
            case LOADING_VIEW:
                if (isLoadMore() && !loadingMore) {
                    loadingMore = true;
                    loadMoreListener.onLoadMoreRequested();
                }
                return;
        }
        convert((BaseViewHolder) holder, mData.get(position - headerCount()));
        if (animate && position > lastAnimated) {
            lastAnimated = position;
            ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f).setDuration(300).start();
        }
    }
}
