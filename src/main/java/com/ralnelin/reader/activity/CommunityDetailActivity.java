/*
 * Lists the posts under one topic and opens a post's detail on tap. The TopicInfo bound from the
 * intent supplies the toolbar title and the comment-area rid used by every request. onRefresh,
 * also run once from onCreate, sends a network-only list request through RequestBuilder. The
 * answer arrives in handleMessage under w_TopicList, where the spinner stops and a non-empty list
 * replaces the old one. A tapped post opens with the same rid.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minggo.pluto.logic.RequestBuilder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.CommentAdapter;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.been.TopicInfo;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题详情：该话题下的帖子列表
 */
public class CommunityDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnRecyclerViewItemClickListener {
    @AutoBundleField
    public TopicInfo topicInfo;

    private SwipeRefreshLayout refreshLayout;
    private final List<Comment> comments = new ArrayList<>();
    private CommentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_list);
        // Must run before topicInfo is read on the next line; bind throws if the extras lack
        // "topicInfo".
        AutoBundle.bind(this);
        ToolbarHelper.with(this, findViewById(R.id.commonToolbar)).setTitle(topicInfo.getTopicName()).build();
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView rv = (RecyclerView) findViewById(R.id.recyclerView_Content);
        ViewUtils.initRecyclerView(this, rv, refreshLayout);
        adapter = new CommentAdapter(this, comments);
        // The adapter shows this view while comments is empty, including before the first answer
        // arrives.
        adapter.setEmptyView(ViewUtils.createEmptyView(this, rv, R.string.no_topic));
        adapter.setOnRecyclerViewItemClickListener(this);
        rv.setAdapter(adapter);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Fetches only the first page of 50 posts; each pull-to-refresh repeats the same request.
        new RequestBuilder<>(handler, Comment.class, RequestBuilder.RequestMode.GET__LIST__ONLY_NETWORK)
                .setParamClass(MyParam.TopicListParam.class).addParams(RequestParams.createParams())
                .addParam("rid", topicInfo.getCommentRid()).addParam("pn", 1).addParam("ps", 50).execute();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == R.id.w_TopicList) {
            // The spinner stops even when no list came back, and in that case the previous posts
            // stay on screen.
            refreshLayout.setRefreshing(false);
            if (MessageUtils.hasList(msg)) {
                comments.clear();
                adapter.notifyDataChangedAfterLoadMore(MessageUtils.getList(msg), false);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Passes the topic's rid rather than a value from the post, so the detail screen asks for
        // that topic's reply list filtered by the post's commentId.
        startActivity(CommunityCommentDetailActivityAutoBundle
                .createIntentBuilder(comments.get(position), topicInfo.getCommentRid()).createIntent(this));
    }
}
