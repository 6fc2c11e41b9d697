/*
 * Fetches the list of rank categories from the network and, when an item's child view is tapped,
 * opens a detailed rank list for that category. onCreate binds the views, builds the toolbar,
 * empty view and adapter, then sends a network-only list request. The reply comes back through the
 * inherited handler into onMessage, which passes the entries to the adapter. The adapter was built
 * around the rankList field, and onItemChildClick reads that same list. On a tap, the item
 * position selects both the rank entry and a title from sortTitleIds, and these are packed with
 * query parameters into a RankParam for the next screen.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.HotRankAdapter;
import com.ralnelin.reader.been.BookHotRank;
import com.ralnelin.reader.been.OrderList;
import com.ralnelin.reader.been.RankParam;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.minggo.pluto.logic.RequestBuilder;
import com.ralnelin.reader.api.RequestParams;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 小说排行榜
 */
public class BookHotRankActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemChildClickListener {

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.rvRank)
    RecyclerView rvRank;
    @BindView(R.id.v_loading)
    View loadingV;
    @BindView(R.id.commonToolbar)
    View commonToolbar;
    private HotRankAdapter adapter;
    private List<BookHotRank> rankList = new ArrayList<>();

    /**
     * Title string resources indexed directly by the tapped position, so the server's entries must
     * come in this order. Only positions 0 to 9 have a title here, and a position of 10 or more
     * throws ArrayIndexOutOfBoundsException.
     */
    private int[] sortTitleIds = {
            R.string.boy_best_seller,
            R.string.girl_best_seller,
            R.string.boy_pv,
            R.string.girl_pv,
            R.string.boy_collection,
            R.string.girl_collection,
            R.string.boy_update,
            R.string.girl_update,
            R.string.boy_end_pv,
            R.string.girl_end_pv,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_rank);
        ButterKnife.bind(this);
        initViews();
        loadRankData();
    }

    private void initViews() {
        ToolbarHelper.with(this, commonToolbar)
                .setTitleSize(20)
                .setTitle(R.string.hot_rank)
                .setNavigationIcon(R.drawable.icon_back)
                .showBack(true)
                .build();

        // The loading view stays visible until onMessage hides it when the reply arrives.
        ViewUtils.visible(loadingV);

        // Inflated against the list's parent so it gets layout params, but not attached to it,
        // because the adapter shows it itself when there is no data.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.include_tip, (ViewGroup) rvRank.getParent(), false);
        emptyView.setEnabled(false);
        ((TextView) ButterKnife.findById(emptyView, R.id.tv_ErrorMsg)).setText(R.string.no_content_tip);

        // Pull-to-refresh is switched off here and no refresh listener is set, so the list is
        // loaded only once per onCreate.
        swipeRefresh.setEnabled(false);

        adapter = new HotRankAdapter(this, rankList);
        adapter.setOnRecyclerViewItemChildClickListener(this);
        adapter.setEmptyView(emptyView);

        rvRank.setLayoutManager(new LinearLayoutManager(this));
        rvRank.setAdapter(adapter);
    }

    private void loadRankData() {
        // Network-only list request whose result is posted to handler, reaching onMessage with
        // what equal to R.id.w_HotRank.
        new RequestBuilder(handler, BookHotRank.class, RequestBuilder.RequestMode.GET__LIST__ONLY_NETWORK)
                .setParamClass(MyParam.HotRankParam.class)
                .addParams(RequestParams.createParams()).execute();
    }

    @Override public void onMessage(Message msg) {
        super.onMessage(msg);
        // Hidden for every message, whatever its what value, so a reply of any kind ends the
        // loading state.
        ViewUtils.gone(loadingV);

        switch (msg.what) {
            case R.id.w_HotRank:
                showRankList(MessageUtils.getList(msg));
                break;
        }
    }

    private void showRankList(List<BookHotRank> rankList) {
        // The false flag tells the adapter that no further page will follow, so no load-more
        // footer is expected.
        adapter.notifyDataChangedAfterLoadMore(rankList, false);
    }

    @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Relies on rankList being the adapter's data list, filled by the reply handed over in
        // showRankList.
        BookHotRank rank = rankList.get(position);
        OrderList order = new OrderList();
        // Only the title is set on this default order, taken from the fixed title table by the
        // same position.
        order.title = getString(sortTitleIds[position]);

        RankParam param = new RankParam();
        param.paramList = buildRankParams(rank);
        param.orderList = rank.getOrderList();
        param.defaultOrder = order;

        openRankList(param);
    }

    /**
     * Builds the query for the rank list screen. LinkedHashMap keeps insertion order, so the keys
     * always start with ps and pn. For example, an entry with order and book_status set and empty
     * attr and vip_status yields ps, pn, order, book_status, in that order.
     */
    private Map<String, String> buildRankParams(BookHotRank rank) {
        Map<String, String> tempParams = new LinkedHashMap<>();
        // Fixed values sent for every category.
        tempParams.put("ps", "3");
        tempParams.put("pn", "1");

        // A field that is null or empty is left out entirely rather than sent as an empty value.
        // The same rule applies to the three checks below.
        if (rank.getOrder() != null && !TextUtils.isEmpty(rank.getOrder())) {
            tempParams.put("order", rank.getOrder());
        }

        if (rank.getAttr() != null && !TextUtils.isEmpty(rank.getAttr())) {
            tempParams.put("attr", rank.getAttr());
        }

        if (rank.getVip_status() != null && !TextUtils.isEmpty(rank.getVip_status())) {
            tempParams.put("vip_status", rank.getVip_status());
        }

        if (rank.getBook_status() != null && !TextUtils.isEmpty(rank.getBook_status())) {
            tempParams.put("book_status", rank.getBook_status());
        }

        return tempParams;
    }

    public void openRankList(RankParam param) {
        // The intent is built by the generated BookRankListActivityAutoBundle builder, which
        // carries the whole RankParam to the next screen.
        startActivity(BookRankListActivityAutoBundle.createIntentBuilder(param).createIntent(this));
    }
}
