/*
 * Shows a grid of search labels loaded in one network request with ps set to 40. A loading view
 * covers the request, and an empty tip appears when nothing comes back. Tapping a label reports an
 * analytics event and opens search results of type "3" for it. The refresh area repeats the
 * request, and the close button leaves with a slide-down transition.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.LabelAdapter;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.LabelInfo;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.minggo.pluto.logic.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LabelSearchActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemChildClickListener {
    @BindView(R.id.commonToolbar) View      commonToolbar;
    @BindView(R.id.rvLabel)       RecyclerView rvLabel;
    @BindView(R.id.v_loading)     View         loadingV;
    /**
     * The adapter is built on this list, and onItemChildClick reads the tapped label from it by
     * position.
     */
    private List<LabelInfo>  labels = new ArrayList<>();
    private LabelAdapter adapter;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_label);
        ButterKnife.bind(this);
        setupViews();
        loadLabels();
    }

    private void setupViews() {
        ToolbarHelper.with(this, commonToolbar).setTitleSize(20).setTitle(R.string.label_search).build();
        ViewUtils.visible(loadingV);

        // 显示空页面
        View emptView = LayoutInflater.from(this).inflate(R.layout.include_tip, (ViewGroup) rvLabel.getParent(), false);
        // The tip view is inflated against the RecyclerView's parent without being attached, so
        // its layout params fit there; the adapter shows it only when there are no labels.
        emptView.setEnabled(false);
        ((TextView) (ButterKnife.findById(emptView, R.id.tv_ErrorMsg))).setText(R.string.no_content_tip);

        adapter = new LabelAdapter(this, labels);
        adapter.setOnRecyclerViewItemChildClickListener(this);
        adapter.setEmptyView(emptView);

        // A vertical grid with 8 spans per row.
        rvLabel.setLayoutManager(new GridLayoutManager(rvLabel.getContext(), 8, GridLayoutManager.VERTICAL, false));
        rvLabel.setAdapter(adapter);
    }


    private void loadLabels() {
        new RequestBuilder(handler, LabelInfo.class, RequestBuilder.RequestMode.GET__LIST__ONLY_NETWORK)
                .setParamClass(MyParam.LabelSearchParam.class)
                .addParams(RequestParams.createParams())
                .addParam("ps", 40)
                .execute();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The loading view is hidden for every message, including ones not handled below, so a
        // failed request does not leave it showing.
        ViewUtils.gone(loadingV);
        switch (msg.what) {
            case R.id.w_LabelSearch: {
                // Clears the previous labels before the new list replaces them, so a refresh does
                // not append duplicates.
                labels.clear();
                showLabels(MessageUtils.getList(msg));
                break;
            }
        }
    }

    private void showLabels(List<LabelInfo> data) {
        adapter.refreshData(data, false);
    }

    @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        String label = labels.get(position).getLabel();
        Map<String, String> map = new HashMap<>();
        map.put("LabelName", label);
        reportEvent("LabelNameEvent", map);
        // The event is reported for every tap, but a label that is empty or equal to the search
        // hint text opens nothing.
        if (!label.equals(getString(R.string.book_search_hint)) && !label.isEmpty()) {
            startActivity(SearchResultActivityAutoBundle.createIntentBuilder(label).withType("3").createIntent(this));
        }
    }

    /**
     * One handler for both views; the click listeners themselves are attached by the generated
     * binding class.
     */
    @OnClick({R.id.rlRefresh, R.id.ivClose})
    public void onRefreshClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                onBackPressed();
                break;
            case R.id.rlRefresh:
                ViewUtils.visible(loadingV);
                loadLabels();
                break;
        }
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        // Applied after super so the slide-down animation plays as this activity closes, for both
        // back and the close button.
        overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
    }
}
