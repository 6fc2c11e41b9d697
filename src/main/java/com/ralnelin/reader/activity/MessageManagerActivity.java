/*
 * Shows the message centre: three entries that open the notice, reply and feedback screens, and a
 * list of system notices fetched from the network. onCreate binds userPrompt, wires the entries to
 * onClick and starts a one-page request whose reply comes back to handleMessage through the shared
 * handler. It may also open the featured-collection float. onClick sends users who are not logged
 * in to the login screen before any entry opens. The notices list is handed to the adapter at
 * construction and is cleared before each new page is passed on.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.minggo.pluto.logic.RequestBuilder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.MessageNoticeAdapter;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.MessageNotice;
import com.ralnelin.reader.been.UserPrompt;
import com.ralnelin.reader.cache.CacheStore;
import com.ralnelin.reader.common.PreferenceUtil;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心：互动消息、回复我的、意见反馈（有新回复时标出）与系统消息列表
 */
public class MessageManagerActivity extends BaseActivity implements View.OnClickListener {
    @AutoBundleField
    public UserPrompt userPrompt;

    private final List<MessageNotice> notices = new ArrayList<>();
    private MessageNoticeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_manager);
        AutoBundle.bind(this);
        ToolbarHelper.with(this, findViewById(R.id.commonToolbar)).setTitle(R.string.menu_notice).build();
        findViewById(R.id.tv_MessageNotice).setOnClickListener(this);
        findViewById(R.id.tv_MessageReply).setOnClickListener(this);
        TextView feedback = (TextView) findViewById(R.id.tv_Feedback);
        feedback.setOnClickListener(this);
        // userPrompt can be null, so the feedback label switches to its "new" text only when a
        // prompt is present and flagged new.
        if (userPrompt != null && userPrompt.isMsgNew()) {
            feedback.setText(R.string.sc_feedback_new);
        }
        RecyclerView rv = (RecyclerView) findViewById(R.id.rvSystemMessage);
        ViewUtils.initRecyclerView(this, rv);
        adapter = new MessageNoticeAdapter(this, notices, MessageNoticeAdapter.TYPE_TITLE_CONTENT);
        adapter.setEmptyView(ViewUtils.createEmptyView(this, rv, R.string.no_content_tip));
        rv.setAdapter(adapter);
        // Asks for page 1 (pn) with at most 20 entries (ps), from the network only, with no paging
        // beyond it. handleMessage picks the reply out by w_SystemMessageNotice.
        new RequestBuilder<>(handler, MessageNotice.class, RequestBuilder.RequestMode.GET__LIST__ONLY_NETWORK)
                .setParamClass(MyParam.SystemMessageNoticeParam.class).addParams(RequestParams.createParams())
                .addParam("encryptId", UserManager.getEncryptId()).addParam("pn", 1).addParam("ps", 20).execute();
        // 书架推荐更新后还没看过（我的页面的消息图标因此点亮）：先弹出推荐浮窗
        if (PreferenceUtil.get(this, C.SP_STR_COLLECTION_FEATURED_FLOAT_CHECK_TIME, 0L)
                < CacheStore.getInstance().getFile(C.C_COLLECTION_FEATURE_FLOAT).lastModified() / 1000) {
            // The stored check time is in seconds and lastModified is in milliseconds, hence the
            // division by 1000. For example, a stored 1,000 s against a file modified at 1,200,000
            // ms (1,200 s) opens the float. With nothing stored, the default 0 lets any later
            // modification time open it.
            startActivity(new Intent(this, CollectionFeaturedFloatActivity.class));
        }
    }

    @Override
    public void onClick(View v) {
        // 未登录时先去登录（消息与反馈都按用户取）
        if (UserManager.getUser(this) == null) {
            MessageUtils.startLogin(this, C.R_LOGIN);
            return;
        }
        // Every entry sits behind the login check above. An id not listed falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.tv_MessageNotice:
                startActivity(new Intent(this, MessageNoticeActivity.class));
                break;
            case R.id.tv_MessageReply:
                startActivity(new Intent(this, MessageReplyNoticeActivity.class));
                break;
            case R.id.tv_Feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Replies for which hasList is false are ignored, so the current list and the empty view
        // stay as they are.
        if (msg.what == R.id.w_SystemMessageNotice && MessageUtils.hasList(msg)) {
            notices.clear();
            adapter.notifyDataChangedAfterLoadMore(MessageUtils.getList(msg), false);
        }
    }
}
