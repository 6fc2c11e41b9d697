/*
 * Lists the books of one category, ten per page, under a filter header that sets sort order, book
 * status, VIP status and word-count range. The category arrives through AutoBundle; onCreate binds
 * it, builds the views and requests page 1. Each reply reaches handleMessage, which appends a
 * non-empty page and advances pageNo, or ends loading on an empty one. Scrolling to the end asks
 * for pageNo again, while a filter change cancels an unfinished request, clears the list and
 * starts over at page 1. The empty-state view shows a progress bar while loading and an error
 * image and message once nothing came back.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.RankStyleAdapter;
import com.ralnelin.reader.been.BookCategory;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.IntType;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.logic.BookInfoListTask;
import com.ralnelin.reader.util.Logger;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.widget.FilterView;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class BookCategoryListActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, FilterView.OrderChangeListener {

    private static final int PAGE_SIZE = 10;

    @BindView(R.id.common_toolbar)
    LinearLayout common_toolbar;
    @BindView(R.id.rv_book_store)
    RecyclerView bookStoreRv;
    @AutoBundleField
    public BookCategory bookCategory;
    /**
     * Next page to request; starts at 1 and grows only after a page with at least one book
     * arrives.
     */
    private int pageNo = 1;
    private List<BookInfo> bookInfos = new ArrayList<>();
    private RankStyleAdapter adapter;
    private MaterialProgressBar progressBar;
    private ImageView errorBgImage;
    private LinearLayout errorRoot;
    private View emptyView;
    /**
     * The last request started, kept so that refresh can cancel it if it is still running before
     * the list is cleared.
     */
    private BookInfoListTask bookInfoTask;

    /**
     * Filter values sent with each request; onOrderChanged replaces all five at once before
     * refreshing.
     */
    @IntType.Order
    private int order = 2;
    private int vipStatus = 3;
    private int bookStatus = 3;
    private int minWordCount = 0;
    private int maxWordCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_store);
        ButterKnife.bind(this);
        // Must run before initViews and the first load, because both read bookCategory.
        AutoBundle.bind(this);
        initViews();
        loadBooks(this.pageNo, PAGE_SIZE);
    }

    private void initViews() {
        ToolbarHelper.with(this, common_toolbar)
                .setTitle(bookCategory.getName())
                .setTitleSize(20)
                .setNavigationIcon(R.drawable.icon_back)
                .showBack(true)
                .build();
        //添加筛选头布局
        FilterView view = new FilterView(this);
        view.setSearchLister(this);

        emptyView = LayoutInflater.from(this).inflate(R.layout.include_tip, (ViewGroup) bookStoreRv.getParent(), false);
        emptyView.setEnabled(false);
        ((TextView) ButterKnife.findById(emptyView, R.id.tv_ErrorMsg)).setText(R.string.no_content_tip);
        // These three views live inside emptyView, so they are looked up before setLoadingState
        // first toggles them.
        progressBar = (MaterialProgressBar) ButterKnife.findById(emptyView, R.id.progressBar1);
        errorBgImage = (ImageView) ButterKnife.findById(emptyView, R.id.iv_BgImg);
        errorRoot = (LinearLayout) ButterKnife.findById(emptyView, R.id.ll_ErrorRoot);
        setLoadingState(true);
        ViewUtils.initRecyclerView(this, bookStoreRv);

        this.adapter = new RankStyleAdapter(this, this.bookInfos, 1);
        adapter.setOnRecyclerViewItemChildClickListener(this);
        adapter.addHeaderView(view);
        adapter.setEmptyView(true, emptyView);
        adapter.openLoadAnimation();
        adapter.setLoadingView(LayoutInflater.from(this).inflate(R.layout.item_pull_footer_new, (ViewGroup) bookStoreRv.getParent(), false));
        adapter.setOnLoadMoreListener(this);
        // Load more uses the same page size as each request, ten.
        adapter.openLoadMore(PAGE_SIZE, true);
        bookStoreRv.setLayoutManager(new LinearLayoutManager(this));
        bookStoreRv.setAdapter(adapter);
    }

    /**
     * With the defaults and pn 2 the map holds type_id, pn "2", ps "10" and order "2"; setting
     * bookStatus 1 and minWordCount 5000 adds book_status "1" and gt_word_count "5000".
     */
    private void loadBooks(int pn, int ps) {
        Map<String, String> params = new HashMap<>();
        params.put("type_id", bookCategory.getId());
        params.put("pn", "" + pn);
        params.put("ps", "" + ps);
        params.put("order", order + "");

        // 3 and 0 mean "no filter" for these parameters
        if (bookStatus != 3)
            params.put("book_status", "" + bookStatus);
        if (vipStatus != 3)
            params.put("vip_status", "" + vipStatus);
        if (minWordCount != 0)
            params.put("gt_word_count", "" + minWordCount);
        if (maxWordCount != 0)
            params.put("lt_word_count", "" + maxWordCount);

        bookInfoTask = new BookInfoListTask(handler, params);
        bookInfoTask.execute(new Void[0]);
    }

    private void showBooks(List<BookInfo> list) {
        if (list.isEmpty()) {
            // An empty page ends loading more and shows the end-of-list toast; pageNo is not
            // advanced.
            adapter.notifyDataChangedAfterLoadMore(false);
            showToast(R.string.load_full);
        } else {
            adapter.notifyDataChangedAfterLoadMore(list, true);
            pageNo++;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case BookInfoListTask.MSG_BOOK_LIST:
                List<BookInfo> list = MessageUtils.hasList(msg) ? MessageUtils.getList(msg) : new ArrayList<BookInfo>(); // 请求失败按空页
                // Both being empty means nothing has loaded yet, so the spinner gives way to the
                // empty-state message; an empty later page leaves the shown list as it is.
                if (list.isEmpty() && bookInfos.isEmpty())
                    setLoadingState(false);
                showBooks(list);
                break;
        }
    }

    public void refresh() {
        // A request still running is cancelled before the list is cleared; a finished one is left
        // alone.
        if (bookInfoTask != null && bookInfoTask.getStatus() != com.minggo.pluto.task.PlutoTask.Status.FINISHED)
            bookInfoTask.cancel(true);
        bookInfos.clear();
        adapter.notifyDataSetChanged();
        pageNo = 1;
        // pageNo goes back to 1 and the spinner returns, so the next reply is treated as a first
        // page.
        setLoadingState(true);
        loadBooks(pageNo, PAGE_SIZE);
    }

    @Override
    public void onOrderChanged(int order, int bookStatus, int minWordCount, int maxWordCount, int vipStatus) {
        this.order = order;
        this.minWordCount = minWordCount;
        this.maxWordCount = maxWordCount;
        this.bookStatus = bookStatus;
        this.vipStatus = vipStatus;
        Logger.log("10000", "gt_word_count:" + minWordCount + "    lt_word_count:" + maxWordCount + "   book_status:"
                + bookStatus + "   vip_status:" + vipStatus);
        // Every filter change reloads from page 1 rather than filtering the books already shown.
        refresh();
    }

    @Override
    public void onLoadMoreRequested() {
        loadBooks(pageNo, PAGE_SIZE);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A position equal to the list size points past the last book, so nothing opens for it.
        if (bookInfos.size() != position) {
            Intent intent = new Intent();
            intent.putExtra("bookInfo", this.bookInfos.get(position));
            intent.setClass(this, BookDetailActivity.class);
            startActivity(intent);
        }
    }

    /**
     * true shows only the progress bar; false hides it and shows the error image and message.
     */
    private void setLoadingState(boolean loading) {
        if (loading) {
            ViewUtils.gone(errorBgImage);
            ViewUtils.gone(errorRoot);
            ViewUtils.visible(progressBar);
        } else {
            ViewUtils.visible(errorBgImage);
            ViewUtils.visible(errorRoot);
            ViewUtils.gone(progressBar);
        }
    }

}
