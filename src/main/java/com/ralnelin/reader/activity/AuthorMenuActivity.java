/*
 * Lists the published chapters of one book and opens a tapped chapter in AuthorWriteActivity. The
 * bookId extra is bound first, and onRefresh sends the list request named by getListParam;
 * handleMessage copies the reply into menus. Subclasses override only getTitleRes and getListParam
 * to show a different list, and the draft flag passed to the writer follows from that param class.
 * A saved chapter returns RESULT_OK, which refreshes the list and is passed on to this screen's
 * own caller.
 */
package com.ralnelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minggo.pluto.logic.RequestBuilder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.AuthorMenuAdapter;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.AuthorMenu;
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
 * 作品已发布章节列表，点一章打开修改
 */
public class AuthorMenuActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnRecyclerViewItemClickListener {
    /**
     * Subclasses start their write screens with the same code, so they share this class's result
     * handling.
     */
    protected static final int REQUEST_WRITE = 1;
    @AutoBundleField
    public String bookId;

    protected SwipeRefreshLayout refreshLayout;
    /**
     * The adapter holds this same list, so clearing and refilling it is what changes the rows.
     */
    protected final List<AuthorMenu> menus = new ArrayList<>();
    protected AuthorMenuAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_list);
        // This must come before onRefresh, whose request sends bookId.
        AutoBundle.bind(this);
        ToolbarHelper.with(this, findViewById(R.id.commonToolbar)).setTitle(getTitleRes()).build();
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView rv = (RecyclerView) findViewById(R.id.recyclerView_Content);
        ViewUtils.initRecyclerView(this, rv, refreshLayout);
        adapter = new AuthorMenuAdapter(menus);
        adapter.setEmptyView(ViewUtils.createEmptyView(this, rv, R.string.no_content_tip));
        adapter.setOnRecyclerViewItemClickListener(this);
        rv.setAdapter(adapter);
        onRefresh();
    }

    protected int getTitleRes() {
        return R.string.sc_author_menu;
    }

    /** 列表接口（MyParam 中的参数类） */
    protected Class<?> getListParam() {
        return MyParam.AuthorMenuListParam.class;
    }

    @Override
    public void onRefresh() {
        new RequestBuilder<>(handler, AuthorMenu.class, RequestBuilder.RequestMode.GET__LIST__ONLY_NETWORK)
                .setParamClass(getListParam()).addParams(RequestParams.createParams())
                .addParam("encryptId", UserManager.getEncryptId()).addParam("bookId", bookId).execute();
    }

    @Override
    public void onItemClick(View view, int position) {
        // draft is true only when getListParam returns the draft list class, as
        // AuthorDraftMenuActivity's override does.
        startActivityForResult(AuthorWriteActivityAutoBundle.createIntentBuilder(bookId).menuId(menus.get(position).getMenuId())
                .draft(getListParam() == MyParam.AuthorDraftMenuListParam.class).createIntent(this), REQUEST_WRITE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_WRITE && resultCode == Activity.RESULT_OK) {
            // Forwarding RESULT_OK lets the screen that opened this list reload too, even if the
            // user then backs out without further changes.
            setResult(RESULT_OK);
            onRefresh();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Both the published and the draft list replies are handled here. An empty or failed reply
        // stops the spinner but keeps the old rows.
        if (msg.what == R.id.w_AuthorMenuList || msg.what == R.id.w_AuthorDraftMenuList) {
            refreshLayout.setRefreshing(false);
            if (MessageUtils.hasList(msg)) {
                menus.clear();
                adapter.notifyDataChangedAfterLoadMore(MessageUtils.getList(msg), false);
            }
        }
    }
}
