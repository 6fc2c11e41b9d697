/*
 * Shows a ranked list of books described by a RankParam that AutoBundle fills from the launching
 * intent. Pages are fetched through RankListTask and added to the list. loadPage writes the page
 * number and size into rankParam.paramList and starts a task, and the result comes back to
 * onMessage through the handler. onMessage treats pageIndex == 1 as a fresh first page, and
 * showBooks then either builds a new adapter or appends to the current one. The options menu lists
 * rankParam.orderList; choosing a different order rewrites "order" in paramList and starts again
 * at page 1.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.RankListAdapter;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.OrderList;
import com.ralnelin.reader.been.RankParam;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.logic.RankListTask;
import com.ralnelin.reader.util.ListDividerDecoration;
import com.ralnelin.reader.util.Logger;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.util.ArrayList;
import java.util.List;

public class BookRankListActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemClickListener, BaseQuickAdapter.RequestLoadMoreListener
{
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.swl_Refresh)
    SwipeRefreshLayout swlRefresh;
    @BindView(R.id.tv_ErrorMsg)
    TextView tvErrorMsg;
    @BindView(R.id.rl_Error)
    RelativeLayout rlError;
    @BindView(R.id.v_loading)
    View loadingV;
    @BindView(R.id.commonToolbar)
    View commonTbLl;

    /**
     * Kept so that a request still running can be cancelled when the user picks another order.
     */
    RankListTask loadTask;

    private RankListAdapter adapter;

    private static final int PAGE_SIZE = 10;
    private int pageIndex = 1;
    /**
     * On a first page, onMessage replaces this list with the received one, so the new adapter
     * wraps that same list and onItemClick reads from it.
     */
    private List<BookInfo> bookList = new ArrayList<>();

    @AutoBundleField
    public RankParam rankParam;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        AutoBundle.bind(this);
        initViews();
    }

    private void initViews() {
        String title = getString(R.string.hot_rank);

        // The title is the hot_rank string unless defaultOrder exists and has a non-empty title.
        if (rankParam.defaultOrder != null && !TextUtils.isEmpty(rankParam.defaultOrder.title)) {
            title = rankParam.defaultOrder.title;
        }

        ToolbarHelper.with(this, commonTbLl).setTitle(title).build();

        ViewUtils.gone(swlRefresh);
        ViewUtils.visible(loadingV);

        // rlError is taken out of the layout so that showBooks can later use it as the adapter's
        // empty view.
        llRoot.removeView(rlError);
        tvErrorMsg.setText(R.string.click_refresh);
        swlRefresh.setColorSchemeResources(R.color.colorPrimary);

        loadPage(pageIndex, PAGE_SIZE);
        // This both stops the spinner and disables the swipe layout, so pull-to-refresh is off on
        // this screen.
        setRefreshState(false);

        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.addItemDecoration(new ListDividerDecoration(this, 0,
                getResources().getDimensionPixelOffset(R.dimen.dp_1), R.color._e9e9e9));
    }

    public void loadPage(int pageNumber, int pageSize)
    {
        // Values are stored as strings, e.g. page 3 of 10 gives "pn"="3" and "ps"="10". The map is
        // shared, so each call overwrites the previous page's values.
        rankParam.paramList.put("pn", pageNumber + "");
        rankParam.paramList.put("ps", pageSize + "");

        loadTask = new RankListTask(handler, rankParam.paramList);
        loadTask.execute(new Void[0]);
    }

    public void showBooks(boolean refresh, List<BookInfo> books)
    {
        // Builds a new adapter over bookList instead of notifying the old one, and raises
        // pageIndex from 1 to 2 so the next load-more asks for page 2.
        if (refresh || adapter == null)
        {
            adapter = new RankListAdapter(this, bookList);
            adapter.setEmptyView(rlError);
            adapter.openLoadAnimation();
            View foot = LayoutInflater.from(this).inflate(R.layout.item_pull_footer_new, (ViewGroup) rvContent.getParent(), false);
            adapter.setLoadingView(foot);

            adapter.setOnLoadMoreListener(this);
            adapter.openLoadMore(PAGE_SIZE, true);
            adapter.setOnRecyclerViewItemClickListener(this);
            rvContent.setAdapter(adapter);
            pageIndex++;
        }
        else
        {
            // An empty page ends load-more and shows a toast. Any non-empty page, even one shorter
            // than PAGE_SIZE, is appended and pageIndex goes up, e.g. from 2 to 3.
            if (books.isEmpty())
            {
                adapter.notifyDataChangedAfterLoadMore(false);
                showToast(R.string.load_full);
            }
            else
            {
                adapter.notifyDataChangedAfterLoadMore(books, true);
                pageIndex++;
            }
        }
    }

    public void setRefreshState(boolean isRefresh)
    {
        // Checked because the binding sets swlRefresh to null on unbind.
        if (this.swlRefresh != null)
        {
            swlRefresh.setRefreshing(isRefresh);
            swlRefresh.setEnabled(isRefresh);
        }
    }

    @Override
    public void onMessage(Message msg) {
        ViewUtils.visible(swlRefresh);
        ViewUtils.gone(loadingV);

        switch (msg.what) {
            case RankListTask.MSG_RANK_LIST:
                hideLoading();
                List<BookInfo> books = MessageUtils.getList(msg);

                // pageIndex is 1 both on the first load and after an order change, so both cases
                // rebuild the adapter.
                boolean refresh = pageIndex == 1;
                Logger.log("refresh-->" + refresh);
                if (books != null) {
                    if (refresh){
                        bookList = books;
                        Logger.log("刷新，清空数据");
                    }
                    showBooks(refresh, books);
                }else {
                    // A null list only shows a toast and leaves pageIndex alone, so a tap on
                    // rl_Error asks for the same page again. A failed first page gets an adapter
                    // over the empty list, whose empty view is rl_Error.
                    showToast(R.string.http_exception_error);
                    if (adapter == null) {
                        showBooks(true, bookList);
                        // showBooks(true, ...) has just raised pageIndex to 2, so it is set back
                        // to 1 and a retry asks for page 1 again.
                        pageIndex = 1;
                    }
                }
                break;
        }
    }

    @OnClick(R.id.rl_Error)
    public void onClick() {
        loadPage(pageIndex, PAGE_SIZE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        List<OrderList> orders = rankParam.orderList;
        // Each item's id is its index in orderList, which onOptionsItemSelected uses to find the
        // chosen order.
        for (int i = 0; i < orders.size(); i++) {
            menu.add(Menu.NONE, i, i, orders.get(i).name).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();

        if(rankParam != null){
            // Ids outside orderList's range go straight to the superclass; choosing the order
            // already in use does nothing.
            if(i < rankParam.orderList.size() && i >= 0){
                if(!rankParam.paramList.get("order").equals(rankParam.orderList.get(i).order)){
                    // reset order
                    rankParam.paramList.put("order", rankParam.orderList.get(i).order);

                    // reset task
                    if(loadTask != null){
                        // An unfinished task for the old order gets cancel(true) before the new request
                        // goes out.
                        if(loadTask.getStatus() != com.minggo.pluto.task.PlutoTask.Status.FINISHED){
                            loadTask.cancel(true);
                        }
                    }

                    // reset page index
                    pageIndex = 1;
                    setTitle(rankParam.orderList.get(i).title);

                    loadPage(pageIndex, PAGE_SIZE);
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for whatever page showBooks last moved pageIndex to.
        loadPage(pageIndex, PAGE_SIZE);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, BookDetailActivity.class);
        intent.putExtra("bookInfo", bookList.get(position));
        startActivity(intent);
    }
}
