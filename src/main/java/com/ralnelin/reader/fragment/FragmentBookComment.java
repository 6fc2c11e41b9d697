/*
 * Shows a paged list of comments for the book passed in the fragment arguments, with
 * pull-to-refresh and load-more. loadData, onRefresh and onLoadMoreRequested each send a
 * CommentListTask for the current pageIndex. The reply returns through handleMessage to
 * showComments, which appends a page or, during a refresh, replaces the list. pageIndex advances
 * only after a full page, so a short page ends paging. Other messages, and clicks on anything but
 * the avatar or the row, go to CommentUtils along with the comments list and adapter.
 */
package com.ralnelin.reader.fragment;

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
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.CommentDetailActivity;
import com.ralnelin.reader.adapter.CommentAdapter;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.logic.CommentListTask;
import com.ralnelin.reader.util.CommentUtils;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：评论列表页
 */
public class FragmentBookComment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.OnRecyclerViewItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Both the requested page size and the threshold for whether more pages exist: a reply with
     * fewer items ends load-more.
     */
    private static final int PAGE_SIZE = 10;
    @BindView(R.id.swl_Refresh)
    SwipeRefreshLayout swlRefresh;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;

    private View rootView;
    private int bookId;
    private CommentAdapter commentAdapter;
    private List<Comment> comments = new ArrayList<>();
    /**
     * 1-based number of the next page to request. onRefresh resets it to 1, and only showComments
     * increments it.
     */
    private int pageIndex = 1;
    private BookInfo bookInfo;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_book_comment, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Both checks are needed so the event fires only when the page is shown while resumed, not
        // when the hint arrives before resume.
        if (visible && isResumed()) {
            trackEvent("DiscussEvent");
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        // The arguments must carry a BookInfo under "bookInfo"; bookId is read from it once here.
        bookInfo = (BookInfo) getArguments().get("bookInfo");
        bookId = bookInfo.bookId;

        swlRefresh.setColorSchemeResources(R.color.colorPrimary);

        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_tip, (ViewGroup) rvComment.getParent(), false);
        // The empty view shows only the no-comment picture, because the error block inside the
        // shared tip layout is hidden.
        emptyView.setEnabled(false);
        ViewUtils.gone(ButterKnife.findById(emptyView, R.id.ll_ErrorRoot));
        //评论无内容
        ((ImageView)ButterKnife.findById(emptyView, R.id.iv_BgImg)).setImageResource(R.drawable.no_comment_tip);

        ViewUtils.initRecyclerView(getActivity(), rvComment, swlRefresh);

        swlRefresh.setOnRefreshListener(this);

        commentAdapter = new CommentAdapter(getActivity(), comments, true);
        commentAdapter.setOnRecyclerViewItemChildClickListener(this);
        commentAdapter.setEmptyView(emptyView);
        commentAdapter.openLoadAnimation();

        View loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.item_pull_footer_new, (ViewGroup) rvComment.getParent(), false);
        commentAdapter.setLoadingView(loadingView);

        commentAdapter.setOnLoadMoreListener(this);
        // Load-more uses the same page size as the requests, so the adapter's idea of a full page
        // lines up with PAGE_SIZE.
        commentAdapter.openLoadMore(PAGE_SIZE, true);
        rvComment.setAdapter(commentAdapter);
    }

    /**
     * 请求数据
     */
    private void loadComments() {
        // The book ID is sent as a string, and pageIndex with PAGE_SIZE selects which slice is
        // fetched.
        new CommentListTask(handler, "" + bookId, pageIndex, PAGE_SIZE).execute();
    }



    /**
     * 显示评论
     */
    private void showComments(List<Comment> updatedComments) {
        // When swlRefresh.isRefreshing() is true, the incoming page replaces the list instead of being
        // appended. onRefresh has already reset pageIndex to 1.
        if (swlRefresh.isRefreshing()) {
            swlRefresh.setRefreshing(false);
            comments.clear();
        }

        // With PAGE_SIZE 10: a reply of 10 comments is appended, keeps load-more open and moves
        // pageIndex from 1 to 2. A reply of 7 is appended, closes load-more and leaves pageIndex
        // at 1. An empty reply closes load-more without adding anything. Both short cases show the
        // load_full toast.
        if (updatedComments.isEmpty()) {
            commentAdapter.notifyDataChangedAfterLoadMore(false);
            showToast(R.string.load_full);
        } else {
            if (updatedComments.size() < PAGE_SIZE) {
                commentAdapter.notifyDataChangedAfterLoadMore(updatedComments,false);
                showToast(R.string.load_full);
            } else {
                commentAdapter.notifyDataChangedAfterLoadMore(updatedComments, true);
                pageIndex++;
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case CommentListTask.WHAT_COMMENT_LIST:
                showComments(MessageUtils.getList(msg));
                break;
            default:
                // Every other what code goes to CommentUtils, which receives the comments list and
                // adapter as well as the message.
                CommentUtils.handleCommentMessage(getActivity(), msg, comments, commentAdapter);
        }
    }

    @Override
    public void loadData() {
        loadComments();
    }





    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views once the view is destroyed; the adapter and the comments list
        // stay on the fragment.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // The spinner is already on when a pull triggers this, which is what makes showComments
        // treat the reply as a replacement.
        pageIndex = 1;
        loadComments();
    }

    @Override
    public void onLoadMoreRequested() {
        // No further page is requested while swlRefresh.isRefreshing() holds. That is the same condition
        // under which showComments clears the list.
        if (!swlRefresh.isRefreshing()) {
            loadComments();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Relies on position matching an index in the comments list given to the adapter.
        Comment comment = comments.get(position);
        switch (view.getId()) {
            case R.id.iv_user:
                startActivity(CommentUtils.getUserIntent(getActivity(), comment));
                break;
            case R.id.rl_rootView://跳转评论详情页
                Intent intent = new Intent();
                // The comment travels in the "comment" extra, so Comment must be Serializable or
                // Parcelable for putExtra to accept it.
                intent.putExtra("comment", comment);
                intent.setClass(getActivity(), CommentDetailActivity.class);
                startActivity(intent);
                break;
            default:
                CommentUtils.handleCommentAction(getActivity(), handler, adapter, view, comment, position);
                break;
        }
    }
}
