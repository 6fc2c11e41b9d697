/*
 * Builds the author home list from four separate network requests: banners, notices, author
 * messages and the author's books. handleMessage stores each reply in its own field, then
 * showItems rebuilds items from whatever has arrived so far. The list therefore fills in piece by
 * piece, whatever order the replies come in. Tapping a row opens the create, manage or write
 * screen for a result, and a RESULT_OK return re-runs all four requests. The static replyOk and
 * finishIfSaved helpers are shared with the other author screens.
 */
package com.ralnelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minggo.pluto.logic.RequestBuilder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.AuthorHomeAdapter;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.AuthorHome;
import com.ralnelin.reader.been.AuthorHomeSubject;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 作家主页：横幅、公告、我的作品（管理/写作）与创建新作品
 */
public class AuthorHomeActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemChildClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * One request code serves every child screen; any of them returning RESULT_OK means the whole
     * page is reloaded.
     */
    private static final int REQUEST_CHANGED = 1;

    private SwipeRefreshLayout refreshLayout;
    private final List<AuthorHome> items = new ArrayList<>();
    private AuthorHomeAdapter adapter;
    /**
     * These stay null until their reply arrives, and showItems leaves out the banner or notice row
     * while they are null.
     */
    private List<Object> banners;
    private List<AuthorHomeSubject> notices;
    private List<AuthorHomeSubject> messages;
    /**
     * This starts empty rather than null, so showItems can loop over it before the book list
     * arrives.
     */
    private List<AuthorHome> works = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_list);
        ToolbarHelper.with(this, findViewById(R.id.commonToolbar)).setTitle(R.string.frag_writing).build();
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView rv = (RecyclerView) findViewById(R.id.recyclerView_Content);
        ViewUtils.initRecyclerView(this, rv, refreshLayout);
        adapter = new AuthorHomeAdapter(this, items);
        adapter.setOnRecyclerViewItemChildClickListener(this);
        rv.setAdapter(adapter);
        // Drawing once before any reply puts the create-new-work row on screen straight away.
        showItems();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Nothing here orders the four replies, and each is handled whenever it arrives.
        new RequestBuilder<>(handler, Object.class, RequestBuilder.RequestMode.GET__LIST__ONLY_NETWORK)
                .setParamClass(MyParam.AuthorHomeBannerParam.class).addParams(RequestParams.createParams()).execute();
        new RequestBuilder<>(handler, AuthorHomeSubject.class, RequestBuilder.RequestMode.GET__LIST__ONLY_NETWORK)
                .setParamClass(MyParam.AuthorHomeNoticeParam.class).addParams(RequestParams.createParams()).execute();
        new RequestBuilder<>(handler, AuthorHomeSubject.class, RequestBuilder.RequestMode.GET__LIST__ONLY_NETWORK)
                .setParamClass(MyParam.AuthorMsgListParam.class).addParams(RequestParams.createParams())
                .addParam("encryptId", UserManager.getEncryptId()).execute();
        new RequestBuilder<>(handler, AuthorHome.class, RequestBuilder.RequestMode.GET__LIST__ONLY_NETWORK)
                .setParamClass(MyParam.AuthorBookListParam.class).addParams(RequestParams.createParams())
                .addParam("encryptId", UserManager.getEncryptId()).execute();
    }

    @Override
    public void handleMessage(Message msg) {
        // A reply without a list stops the spinner and leaves the stored fields untouched,
        // whichever request it answered. An empty book list therefore keeps the previous works on
        // screen.
        if (!MessageUtils.hasList(msg)) {
            refreshLayout.setRefreshing(false);
            return;
        }
        switch (msg.what) {
            case R.id.w_AuthorHomeBanner:
                banners = MessageUtils.getList(msg);
                break;
            case R.id.w_AuthorHomeNotice:
                notices = MessageUtils.getList(msg);
                break;
            case R.id.w_AuthorMsgList:
                messages = MessageUtils.getList(msg);
                break;
            case R.id.w_AuthorBookList:
                // On success only the book list reply stops the spinner; the other three replies
                // leave it as it is.
                refreshLayout.setRefreshing(false);
                works = MessageUtils.getList(msg);
                break;
        }
        showItems();
    }

    /**
     * 依次：横幅(0)、作者消息与公告(3)、作品(1)、创建新作品(2)。公告行的文字只设置一次，所以消息与公告都到了才显示
     */
    private void showItems() {
        items.clear();
        if (banners != null && !banners.isEmpty()) {
            AuthorHome banner = new AuthorHome();
            banner.setItemType(0);
            banner.bannerList = banners;
            items.add(banner);
        }
        // Messages come before notices in the combined row. For example, 2 messages and 0 notices
        // give one row of 2 entries, but the row is left out until both replies have arrived.
        if (notices != null && messages != null && notices.size() + messages.size() > 0) {
            AuthorHome notice = new AuthorHome();
            notice.setItemType(3);
            notice.noticeList = new ArrayList<>(messages);
            notice.noticeList.addAll(notices);
            items.add(notice);
        }
        // The works objects are reused and set to type 1 on every pass. The create row is always
        // last, even when there are no works.
        for (AuthorHome work : works) {
            work.setItemType(1);
            items.add(work);
        }
        AuthorHome create = new AuthorHome();
        create.setItemType(2);
        items.add(create);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
        // The index is into items, not works, because position also counts the banner and notice
        // rows. The create case does not use item.bookId.
        AuthorHome item = items.get(position);
        switch (view.getId()) {
            case R.id.layout_CreateWorks:
                startActivityForResult(new Intent(this, CreateWorks2Activity.class), REQUEST_CHANGED);
                break;
            case R.id.iv_Webface:
            case R.id.btn_Manager:
                startActivityForResult(AuthorWorksManagerActivityAutoBundle.createIntentBuilder(item.bookId).createIntent(this), REQUEST_CHANGED);
                break;
            case R.id.btn_Write:
                startActivityForResult(AuthorDraftMenuActivityAutoBundle.createIntentBuilder(item.bookId).createIntent(this), REQUEST_CHANGED);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHANGED && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

    /**
     * 接口应答是否成功（任务的 Result 或请求库的 Result）；失败时提示服务端信息或网络失败
     */
    static boolean replyOk(BaseActivity activity, Object reply) {
        boolean success = false;
        String error = null;
        if (reply instanceof Result) {
            success = ((Result) reply).success;
            error = ((Result) reply).errorMsg;
        } else if (reply instanceof com.minggo.pluto.model.Result) {
            success = ((com.minggo.pluto.model.Result) reply).success;
            error = ((com.minggo.pluto.model.Result) reply).errorMsg;
        }
        if (!success) {
            // An empty or missing server message falls back to the generic network-failure text.
            activity.showToast(TextUtils.isEmpty(error) ? activity.getString(R.string.network_request_failed) : error);
        }
        return success;
    }

    /**
     * 保存类接口应答成功时提示 toast、交回 RESULT_OK 并关闭本页；失败时同 replyOk
     */
    static void finishIfSaved(BaseActivity activity, Object reply, int toast) {
        if (replyOk(activity, reply)) {
            activity.showToast(toast);
            // RESULT_OK lets a caller waiting in onActivityResult reload its data.
            activity.setResult(RESULT_OK);
            activity.finish();
        }
    }
}
