/*
 * Help list screen. loadData shows the spinner and hands uiHandler to a HelpLoader, whose result
 * or error comes back in handleMessage. Either message stops the spinner, replaces helpList only
 * if the message carries a list, then calls showList, which builds the adapter once and afterwards
 * only notifies it. Tapping a row opens feedback or a web page, and tapping the error view, which
 * serves as the list's empty view, reloads.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.HelpAdapter;
import com.ralnelin.reader.been.Help;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.logic.HelpLoader;
import com.ralnelin.reader.util.ListDividerDecoration;
import com.ralnelin.reader.util.Logger;
import com.ralnelin.reader.util.MessageUtils;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends com.ralnelin.reader.activity.BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
    @BindView(R.id.ll_root) LinearLayout    llRoot;
    @BindView(R.id.rv_content) RecyclerView rvContent;
    @BindView(R.id.swl_Refresh) SwipeRefreshLayout swlRefresh;
    @BindView(R.id.tv_ErrorMsg) TextView        tvErrorMsg;
    @BindView(R.id.rl_Error) RelativeLayout     rlError;
    @BindView(R.id.commonToolbar) View          commonTbLl;

    private HelpAdapter adapter;
    /**
     * It is cleared and refilled in place rather than reassigned, and showList then notifies the
     * adapter built over it.
     */
    private List<Help> helpList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);

        initViews();
        loadData();

    }

    private void initViews() {
        ToolbarHelper.with(this, commonTbLl).setTitle(R.string.u_UserGuide).build();

        // The error layout is detached from the root so it can later be handed to the adapter as
        // its empty view, since an Android view can have only one parent.
        llRoot.removeView(rlError);
        tvErrorMsg.setText(R.string.click_refresh);

        swlRefresh.setColorSchemeResources(R.color.colorPrimary);
    }

    public void loadData() {
        setRefreshing(true);

        HelpLoader loader = new HelpLoader(uiHandler);
        loader.execute(new String[0]);

    }

    public void showList() {
        // The first call, which can come from onResume before any data arrives, builds the adapter
        // over a possibly empty list so the error view shows. Later calls just refresh.
        if (adapter == null) {

            adapter = new HelpAdapter(this, helpList);
            adapter.setEmptyView(rlError);
            adapter.openLoadAnimation();
            adapter.setOnRecyclerViewItemClickListener(this);

            rvContent.setLayoutManager(new LinearLayoutManager(this));
            rvContent.setAdapter(adapter);

            // 设置各个列表项之间的分界线
            ListDividerDecoration divider = new ListDividerDecoration(this, 0,
                    getResources().getDimensionPixelOffset(R.dimen.dp_1), R.color._e9e9e9);
            rvContent.addItemDecoration(divider);

        } else {
            adapter.notifyDataSetChanged();
        }

    }

    public void setRefreshing(boolean refreshing) {
        if (swlRefresh != null) {
            swlRefresh.setRefreshing(refreshing);
            // Pull-to-refresh is enabled only while a load runs, so when idle the user reloads by
            // tapping the error view rather than swiping.
            swlRefresh.setEnabled(refreshing);
        }
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);

        switch (message.what) {
            case HelpLoader.MSG_HELP_LIST:
            case HelpLoader.MSG_HELP_ERROR:
                setRefreshing(false);
                // If the message carries no list, the previous items stay on screen.
                if (MessageUtils.hasList(message)) {
                    helpList.clear();
                    helpList.addAll(MessageUtils.getList(message));
                }
                showList();
                break;
        }

    }

    @OnClick(R.id.rl_Error)
    public void onClick() {
        loadData();
    }

    @Override
    public void onItemClick(View view, int position) {

        Logger.log("onItemClick  view-->"+view+ " position-->"+position);
        // A row whose isMessage is "1" opens feedback first. Otherwise a non-empty url is expanded
        // by buildUrl and opened in the web view, and a row with neither does nothing.
        Help help = helpList.get(position);
        if (!TextUtils.isEmpty(help.isMessage) && help.isMessage.equals("1")) {
            MessageUtils.startActivity(this, FeedbackActivity.class);
        } else if (!TextUtils.isEmpty(help.url)) {

            String webUrl = MessageUtils.buildUrl(this, help.url);
            startActivity(WebViewActivityAutoBundle.createIntentBuilder().url(webUrl).createIntent(this));
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // This runs after onCreate and on every later resume. It creates the adapter the first
        // time and afterwards just refreshes it.
        showList();
    }
}
