/*
 * Lists the comments on one chapter of a book, given bookInfo and menuIndex as launch extras, and
 * lets the user write a short comment on that chapter. onRefresh sends MenuCommentListTask, and
 * handleMessage stops the refresh spinner and replaces the list. The write button opens
 * WriteCommentActivity for a result, and RESULT_OK triggers onRefresh again. Tapping a comment
 * opens CommentDetailActivity with it.
 */
package com.ralnelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.CommentAdapter;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.logic.MenuCommentListTask;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节评论：当前书籍某一章的评论列表，底部按钮写本章的评论
 */
public class MenuCommentListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnRecyclerViewItemClickListener, View.OnClickListener {
    /**
     * Request code for writing. Only its RESULT_OK result reloads the list.
     */
    private static final int REQUEST_WRITE = 1;
    @AutoBundleField
    public BookInfo bookInfo;
    /** 章节序号（从 1 开始） */
    @AutoBundleField
    public String menuIndex;

    private SwipeRefreshLayout refreshLayout;
    private final List<Comment> comments = new ArrayList<>();
    private CommentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_list);
        // Must run before the toolbar line, which reads bookInfo.bookName, so bookInfo has to be
        // present in the extras.
        AutoBundle.bind(this);
        ToolbarHelper.with(this, findViewById(R.id.commonToolbar)).setTitle(bookInfo.bookName).build();
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView rv = (RecyclerView) findViewById(R.id.recyclerView_Content);
        ViewUtils.initRecyclerView(this, rv, refreshLayout);
        adapter = new CommentAdapter(this, comments);
        adapter.setEmptyView(ViewUtils.createEmptyView(this, rv, R.string.bookD_NoComment));
        adapter.setOnRecyclerViewItemClickListener(this);
        rv.setAdapter(adapter);
        Button write = (Button) findViewById(R.id.btn_ScreenAction);
        write.setText(R.string.ab_short_comment);
        write.setOnClickListener(this);
        ViewUtils.visible(write);
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        // Passes bookId as a string, the short type, and menuIndex as the menu id, so the comment
        // is written for this chapter.
        startActivityForResult(WriteCommentActivityAutoBundle.createIntentBuilder(String.valueOf(bookInfo.bookId), WriteCommentActivity.TYPE_SHORT)
                .menuId(menuIndex).createIntent(this), REQUEST_WRITE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_WRITE && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Each call sends the same request for this book and chapter. Pull-to-refresh, the first
        // load and a return from writing all reload the list the same way.
        new MenuCommentListTask(handler, String.valueOf(bookInfo.bookId), menuIndex, 1, 50).execute();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == R.id.w_MenuCommentList) {
            // The spinner stops on every reply. The list changes only when MessageUtils.hasList is
            // true, so otherwise the old comments stay.
            refreshLayout.setRefreshing(false);
            if (MessageUtils.hasList(msg)) {
                comments.clear();
                adapter.notifyDataChangedAfterLoadMore(MessageUtils.getList(msg), false);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, CommentDetailActivity.class);
        // position indexes comments, the list the adapter was built on. The Comment goes to the
        // detail screen under the "comment" extra.
        intent.putExtra("comment", comments.get(position));
        startActivity(intent);
    }
}
