/*
 * Shows a paged, pull-to-refresh list of replies to the user's comments. It works the same way as
 * the system-notice screen but uses a different title, parameter class, adapter argument and reply
 * id. onCreate sets up the views and adapter, then requests page 1. Replies reach handleMessage,
 * and onDataLoaded appends them, clearing the old rows only during a refresh. pageNo resets to 1
 * on refresh and advances only after a non-empty page.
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
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.MessageNoticeAdapter;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.MessageNotice;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息回复通知。
 */
public class MessageReplyNoticeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rvSystemMessage)
    RecyclerView rvSystemMessage;
    @BindView(R.id.v_loading)
    View loadingV;
    @BindView(R.id.swl_Refresh)
    SwipeRefreshLayout swl_Refresh;
    @BindView(R.id.commonToolbar)
    View commonTbLl;
    private MessageNoticeAdapter messageAdapter;
    /**
     * Page cursor sent as "pn". It starts at 1, onRefresh resets it, and onDataLoaded advances it
     * only when rows arrive, so a failed or empty fetch retries the same page.
     */
    private int pageNo = 1;
    /**
     * Shared with the adapter through its constructor, and cleared at the start of a refresh
     * reply.
     */
    private List<MessageNotice> messages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notice);
        ButterKnife.bind(this);
        initViews();
        // The adapter must exist before the first reply can reach handleMessage, so initViews
        // comes first.
        loadMessages();
    }

    /////////////////////////////////////////////////////////////////////////////////////////////
    // View
    /////////////////////////////////////////////////////////////////////////////////////////////
    private void initViews() {
        ToolbarHelper.with(this, commonTbLl).setTitle(R.string.message_reply).build();

        // 数据显示 加载中
        ViewUtils.visible(loadingV);
        // 允许下拉刷新
        swl_Refresh.setColorSchemeResources(R.color.colorPrimary);
        swl_Refresh.setOnRefreshListener(this);
        /** 列表 **/
        View tipView = LayoutInflater.from(this).inflate(R.layout.include_tip, (ViewGroup) rvSystemMessage.getParent(), false);
        // The tip layout acts as the empty view, with its error section hidden.
        tipView.setEnabled(false);
        ViewUtils.gone(ButterKnife.findById(tipView, R.id.ll_ErrorRoot));
        ImageView bgIv = ButterKnife.findById(tipView, R.id.iv_BgImg);
        bgIv.setImageResource(R.drawable.icon_system_empty);

        ViewUtils.initRecyclerView(this, rvSystemMessage, swl_Refresh);
        rvSystemMessage.setLayoutManager(new LinearLayoutManager(this));
        // 10003 is the argument that sets this adapter apart from the system-notice one, which
        // passes 10002.
        messageAdapter = new MessageNoticeAdapter(this, messages, 10003);
        messageAdapter.setEmptyView(tipView);
        messageAdapter.openLoadAnimation();
        messageAdapter.setLoadingView(LayoutInflater.from(this).inflate(R.layout.item_pull_footer_new, (ViewGroup) rvSystemMessage.getParent(), false));
        messageAdapter.setOnLoadMoreListener(this);
        // openLoadMore's 10 matches the "ps" value in loadMessages.
        messageAdapter.openLoadMore(10, true);
        rvSystemMessage.setAdapter(messageAdapter);
    }


    /////////////////////////////////////////////////////////////////////////////////////////////
    // Event
    /////////////////////////////////////////////////////////////////////////////////////////////
    private void loadMessages() {
        // Uses CommentReplyNoticeParam, and the reply is recognised in handleMessage by
        // R.id.w_CommentReplyNotice.
        new com.minggo.pluto.logic.RequestBuilder(handler, MessageNotice.class, com.minggo.pluto.logic.RequestBuilder.RequestMode.GET__LIST__ONLY_NETWORK)
                .setParamClass(MyParam.CommentReplyNoticeParam.class)
                .addParam("ps", 10)
                .addParam("pn", pageNo)
                .addParam("encryptId", UserManager.getEncryptId())
                .addParams(RequestParams.createParams())
                .execute();
    }

    /**
     * A refresh reply first stops the spinner and empties the list. A non-empty page is then
     * appended and pageNo incremented, for example from 1 to 2. An empty page closes load-more and
     * shows a toast.
     */
    public void onDataLoaded(List<MessageNotice> dataList) {
        if (swl_Refresh.isRefreshing()) {
            swl_Refresh.setRefreshing(false);
            messages.clear();
        }
        if (dataList.isEmpty()) {
            messageAdapter.notifyDataChangedAfterLoadMore(false);
            showToast(R.string.load_full);
        } else {
            messageAdapter.notifyDataChangedAfterLoadMore(dataList, true);
            pageNo++;
        }
    }


    /////////////////////////////////////////////////////////////////////////////////////////////
    // Handler
    /////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void handleMessage(Message msg) {
        // This runs before the switch, so any message hides the first-load indicator.
        ViewUtils.gone(loadingV);
        switch (msg.what) {
            case R.id.w_CommentReplyNotice:
                List<MessageNotice> dataList = MessageUtils.getList(msg);
                // Sets the adapter's page size to the count just received.
                messageAdapter.setPageSize(dataList.size());
                onDataLoaded(dataList);
                break;

        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////
    // 上下拉
    /////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onRefresh() {
        // Reset only the cursor here; the rows are replaced when the reply arrives.
        pageNo = 1;
        loadMessages();
    }

    @Override
    public void onLoadMoreRequested() {
        // 页码在加载成功后递增
        loadMessages();
    }
}
