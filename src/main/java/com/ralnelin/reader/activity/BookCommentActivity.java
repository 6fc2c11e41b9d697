/*
 * Shows a book's comments as a paged, pull-to-refresh list and lets the user open a comment, open
 * a commenter's profile or write a new comment. onCreate binds the views and reads bookId,
 * initViews wires the refresh layout and a CommentAdapter over the comments list, and loadComments
 * starts a CommentListTask for the current page. Replies come back through handleMessage, which
 * passes comment lists to showComments and hands any other message to CommentUtils. Refresh and
 * load-more share the page counter: onRefresh resets it to 1, and showComments advances it only
 * after a full page, so the next request asks for the following page.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.CommentAdapter;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.logic.CommentListTask;
import com.ralnelin.reader.util.CommentUtils;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.util.ArrayList;
import java.util.List;

/**
 * 书评列表
 */
public class BookCommentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.OnRecyclerViewItemChildClickListener,BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Page size sent to CommentListTask and given to openLoadMore; a reply shorter than this is
     * treated as the last page.
     */
    private static final int PAGE_SIZE = 10;//每次请求数量

    @BindView(R.id.swl_Refresh)SwipeRefreshLayout swlRefresh;
    @BindView(R.id.rv_comment)RecyclerView rvComment;
    @BindView(R.id.vLoading)View vLoading;
    @BindView(R.id.commonToolbar)View commonToolbar;
    @BindView(R.id.menu_comment) FloatingActionMenu menu_comment;
    @BindView(R.id.long_comment) FloatingActionButton long_comment;
    @BindView(R.id.short_comment) FloatingActionButton short_comment;

    /**
     * Filled by AutoBundle.bind from the launching intent; it is used both to load comments and to
     * start WriteCommentActivity.
     */
    @AutoBundleField String bookId;

    /**
     * CommentAdapter is built over this list, onItemChildClick reads it by position, and
     * CommentUtils receives it along with non-list messages.
     */
    private List<Comment> comments = new ArrayList<>();
    private CommentAdapter adapter;

    /**
     * Next page to request, starting at 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_comment);
        // ButterKnife.bind must run before initViews touches the views, and AutoBundle.bind must
        // run before loadComments reads bookId.
        ButterKnife.bind(this);
        AutoBundle.bind(this);

        initViews();
        loadComments();
    }

    private void initViews() {
        // The loading view stays visible until handleMessage receives the first reply of any kind.
        ViewUtils.visible(vLoading);

        menu_comment.setClosedOnTouchOutside(true);
        ToolbarHelper.with(this, commonToolbar).setTitle(R.string.book_comment_detail).setNavigationIcon(R.drawable.icon_back).build();

        swlRefresh.setColorSchemeResources(R.color.colorPrimary);
        //无内容提示
        View nullContentTipView = LayoutInflater.from(this).inflate(R.layout.include_tip, (ViewGroup) rvComment.getParent(), false);
        // The tip view is inflated without being attached to the parent. It is disabled, its error
        // panel is hidden and its image is set to the no-comment picture, and then it becomes the
        // adapter's empty view.
        nullContentTipView.setEnabled(false);
        ViewUtils.gone(ButterKnife.findById(nullContentTipView, R.id.ll_ErrorRoot));
        ((ImageView) ButterKnife.findById(nullContentTipView, R.id.iv_BgImg)).setImageResource(R.drawable.no_comment_tip);

        ViewUtils.initRecyclerView(this, rvComment, swlRefresh);
        swlRefresh.setOnRefreshListener(this);

        // The adapter is built over comments, the same list that onItemChildClick indexes into by
        // position.
        adapter = new CommentAdapter(this, comments, true);
        adapter.setOnRecyclerViewItemChildClickListener(this);
        adapter.setEmptyView(nullContentTipView);
        adapter.openLoadAnimation();
        adapter.setLoadingView(LayoutInflater.from(this).inflate(R.layout.item_pull_footer_new, (ViewGroup) rvComment.getParent(), false));
        adapter.setOnLoadMoreListener(this);
        // With this activity registered as the load-more listener above, reaching the end of the
        // list calls onLoadMoreRequested.
        adapter.openLoadMore(PAGE_SIZE, true);
        rvComment.setAdapter(adapter);
    }

    private void loadComments() {
        // Each call starts a new task for the current page, and the result comes back to
        // handleMessage through handler.
        new CommentListTask(handler, bookId, page, PAGE_SIZE).execute();
    }

    private void showComments(List<Comment> list) {
        // Only when swlRefresh.isRefreshing() holds is the list given to the adapter cleared, before the new
        // page is added.
        if(swlRefresh.isRefreshing()){//刷新情况,先清空旧数据
            swlRefresh.setRefreshing(false);
            comments.clear();
        }

        // Worked cases with PAGE_SIZE 10: 0 items closes load-more and shows a toast; 7 items are
        // added, load-more closes and page stays the same; 10 items are added, load-more stays
        // open and page goes from 1 to 2.
        if(list.isEmpty()){//无新数据
            adapter.notifyDataChangedAfterLoadMore(false);
            showToast(R.string.load_full);
        }else if(list.size() < PAGE_SIZE){//不满一页
            adapter.notifyDataChangedAfterLoadMore(list,false);//添加到Adapter
            showToast(R.string.load_full);
        }else {
            adapter.notifyDataChangedAfterLoadMore(list, true); //添加数据
            page++;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Any reply, whether it carries a list or not, hides the initial loading view.
        ViewUtils.gone(vLoading);
        switch (msg.what) {
            case CommentListTask.WHAT_COMMENT_LIST://书评列表成功
                List<Comment> history = MessageUtils.getList(msg);
                showComments(history);
                break;
            default:
                // Every other what value goes to CommentUtils together with the list and the
                // adapter, so that it can update them.
                CommentUtils.handleCommentMessage(this, msg, comments, adapter);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resetting page to 1 before loading means the reply reaches showComments while the
        // refresh indicator is still on, so the old items are cleared first.
        page = 1;
        loadComments();
    }

    @Override
    public void onLoadMoreRequested() {
        // No load-more request is sent while swlRefresh.isRefreshing() holds, so it cannot race a refresh
        // that has reset page to 1.
        if(!swlRefresh.isRefreshing()) //非刷新状态
            loadComments();
    }


    @OnClick({R.id.short_comment,R.id.long_comment})
    public void onMenuClick(View view){
        // replyType starts at 4371 and becomes 4370 only for long_comment; both buttons open
        // WriteCommentActivity with bookId.
        menu_comment.close(true);
        int replyType = 4371;
        switch (view.getId()){
            case R.id.long_comment:
                replyType = 4370;
                break;
        }
        Intent intent = WriteCommentActivityAutoBundle.createIntentBuilder(bookId, replyType).createIntent(this);
        startActivity(intent);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int i) {
        // i is used directly as an index into comments, so it must match the adapter's positions.
        Comment comment = comments.get(i);
        switch (view.getId()){
            case R.id.rl_rootView://进入书评详情
                Intent detailIntent = new Intent();
                detailIntent.putExtra("comment",comment);
                detailIntent.setClass(this, CommentDetailActivity.class);
                startActivity(detailIntent);
                break;
            case R.id.iv_user://点击头像
                startActivity(CommentUtils.getUserIntent(this, comment));
                break;
            default: //其它点击
                // Any other child view is handled by CommentUtils, which receives the clicked
                // comment and its position.
                CommentUtils.handleChildClick(this, context, quickAdapter, view, comment, i);
                break;
        }
    }
}
