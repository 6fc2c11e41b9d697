/*
 * Shows the community square: a header with a notice banner, a notice text row and pinned topics,
 * above a paged list of comments with pull-to-refresh, load-more and an inline reply panel.
 * onCreate binds the views, builds the header, then the list, and then loadAll fires three network
 * requests. Their results return through handleMessage, keyed by msg.what, and are drawn by
 * showNotice, showTopPanel and showComments. pageNumber moves forward after each non-empty page
 * and goes back to 1 on refresh. Replies pass from an item's more dialog through the
 * commentMoreDialog and replyComment fields to SendReplyTask, and its result comes back through
 * handleMessage.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.clans.fab.FloatingActionButton;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.CommentAdapter;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.been.CommunityNotice;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.SquareNotice;
import com.ralnelin.reader.been.TopicInfo;
import com.ralnelin.reader.been.TopicItem;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.constant.VoteType;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.imageloader.ImageLoader;
import com.ralnelin.reader.logic.CommentVoteTask;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.logic.SendReplyTask;
import com.ralnelin.reader.util.CommentUtils;
import com.ralnelin.reader.util.ListDividerDecoration;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ScreenUtil;
import com.ralnelin.reader.util.ShareHelper;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.widget.dialog.AlertDialogFragment;
import com.ralnelin.reader.widget.dialog.CommentMoreDialog;
import com.ralnelin.reader.widget.dialog.ShareGiftDialog;
import com.minggo.pluto.logic.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class CommunitySquareActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.OnRecyclerViewItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, CommentMoreDialog.OnActionListener
{
    /**
     * Sent as the "ps" page size and also passed to openLoadMore, so both the request and the
     * adapter's load-more trigger use 10.
     */
    private static final int pageSize = 10;
    @BindView(R.id.commonToolbar)
    View commonToolbar;
    @BindView(R.id.rv_community)
    RecyclerView rvCommunity;
    @BindView(R.id.swl_Refresh)
    SwipeRefreshLayout swl_Refresh;
    @BindView(R.id.fb_reply)
    FloatingActionButton fb_reply;
    @BindView(R.id.rl_InputPanel)
    RelativeLayout rl_InputPanel;
    @BindView(R.id.ed_PublishContent)
    EditText ed_PublishContent;
    @BindView(R.id.ll_Publish)
    LinearLayout ll_Publish;
    @BindView(R.id.v_loading)
    View loadingV;

    @BindViews({R.id.tvDefaultFace, R.id.tvYoMonkeyFace, R.id.tvTuZkiFace, R.id.tvRunAwayFace})
    View[] bottomBtns;
    @BindView(R.id.vp_Panel)
    ViewPager vp_Panel;
    private HeadViewHolder headHolder;
    private View headerView, placeholderView;
    private ImageLoader imageLoader;
    /**
     * Read by HeadViewHolder.setupViews to size the banner image, so it must be set before the
     * header is built.
     */
    private int screenWidth;
    private CommentAdapter adapter;
    /**
     * 1-based page index sent as "pn"; loadComments only reads it, and showComments increments it
     * after each non-empty page.
     */
    private int pageNumber = 1;

    private List<Comment> comments = new ArrayList<>();
    /**
     * Gains one entry per received TopicItem, in the same order as the comments handed to the
     * adapter; onItemChildClick reads both lists at the same position.
     */
    private List<TopicInfo> topicInfos = new ArrayList<>();
    private CommentMoreDialog commentMoreDialog;
    private Comment replyComment;
    /**
     * Static, so the time of the last successful reply survives a new instance of this activity
     * and still feeds the canReply throttle.
     */
    private static long lastReplyTime;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_square);
        ButterKnife.bind(this);
        screenWidth = ScreenUtil.getScreenWidth(this);
        imageLoader = ImageLoader.getInstance(this);
        // initHeader must run before initList, because initList adds headerView to the adapter,
        // and after screenWidth is set, because the holder sizes the banner from it.
        initHeader();
        initList();
        initTouchListener();
        loadAll();
    }

    private void initList()
    {
        ToolbarHelper.with(this, commonToolbar)
                .setLeftMargin(20)
                .setTitle(R.string.community_square)
                .setNavigationIcon(R.drawable.icon_back)
                .showBack(true).build();
        // The loading view stays visible until the first comment page arrives; the w_SquareComment
        // branch of handleMessage hides it.
        ViewUtils.visible(loadingV);
        CommentUtils.initInput(this, false, ed_PublishContent);
        CommentUtils.initEmojiPanel(this, vp_Panel, bottomBtns, ed_PublishContent);
        swl_Refresh.setColorSchemeResources(R.color.colorPrimary);
        swl_Refresh.setOnRefreshListener(this);
        ViewUtils.initRecyclerView(this, rvCommunity, swl_Refresh);
        // Inflated against the list's parent without attaching it, so the view gets the correct
        // layout params while the adapter decides where to show it.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.include_tip, (ViewGroup) rvCommunity.getParent(), false);
        emptyView.setEnabled(false);
        TextView tv_ErrorMsg = ButterKnife.findById(emptyView, R.id.tv_ErrorMsg);
        tv_ErrorMsg.setText(R.string.no_topic);
        rvCommunity.setLayoutManager(new LinearLayoutManager(this));
        rvCommunity.addItemDecoration(new ListDividerDecoration(this, 0, getResources().getDimensionPixelOffset(R.dimen.dp_1), R.color._eeeeee));
        adapter = new CommentAdapter(this, comments, true);
        adapter.setEmptyView(emptyView);
        adapter.openLoadAnimation();
        adapter.setLoadingView(LayoutInflater.from(this).inflate(R.layout.item_pull_footer_new, (ViewGroup) rvCommunity.getParent(), false));
        adapter.setOnLoadMoreListener(this);
        adapter.openLoadMore(pageSize, true);
        // Adding the header shifts every comment row down by one RecyclerView position, which
        // updateComment accounts for.
        adapter.addHeaderView(headerView);
        adapter.setOnRecyclerViewItemChildClickListener(this);
        rvCommunity.setAdapter(adapter);
    }

    private void initTouchListener()
    {
        rvCommunity.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                CommentUtils.hideKeyboard(CommunitySquareActivity.this);
                setInputVisible(false);
                // Returning false leaves the touch unconsumed, so the list still scrolls while the
                // keyboard and reply panel are dismissed.
                return false;
            }
        });
    }

    private void initHeader()
    {
        headerView = LayoutInflater.from(this).inflate(R.layout.community_detail_header, (ViewGroup) rvCommunity.getParent(), false);
        headHolder = new HeadViewHolder();
        // The "all" tab in this header is display-only on this screen.
        headHolder.rlAll.setClickable(false);
    }

    public void loadNotice()
    {
        new RequestBuilder(handler, SquareNotice.class, RequestBuilder.RequestMode.GET__MODEL__ONLY_NETWORK)
                .setParamClass(MyParam.SquareNoticeParam.class)
                .addParams(RequestParams.createParams()).execute();
    }

    public void loadTopComments()
    {
        new RequestBuilder(handler, TopicItem.class, RequestBuilder.RequestMode.GET__LIST__ONLY_NETWORK)
                .setParamClass(MyParam.SquareTopCommentParam.class)
                .addParams(RequestParams.createParams()).execute();
    }

    public void loadComments()
    {
        // Requests page pageNumber with pageSize items; the counter moves forward only when
        // showComments receives a non-empty page.
        new RequestBuilder(handler, TopicItem.class, RequestBuilder.RequestMode.GET__LIST__ONLY_NETWORK)
                .setParamClass(MyParam.SquareCommentParam.class)
                .addParams(RequestParams.createParams())
                .addParam("ps", pageSize)
                .addParam("pn", pageNumber).execute();
    }

    @OnClick({R.id.fb_reply, R.id.ll_Publish})
    public void onReplyClick(View v)
    {
        if (UserManager.isLogin(this))
        {
            switch (v.getId())
            {
                case R.id.fb_reply:
                    trackEvent("CommunityPublishEvent");
                    startActivity(WriteTopicAutoBundle.createIntentBuilder(10001).type(20).createIntent(this));
                    break;
                case R.id.ll_Publish:
                    // Replies to the comment held by commentMoreDialog, so this relies on an
                    // earlier iv_more click having created that dialog.
                    sendReply(commentMoreDialog.getComment(), UserManager.getUser(this));
                    break;
            }
        } else
        {
            MessageUtils.showToast(this, R.string.please_login_first);
        }
    }


    private void showNotice(SquareNotice notice)
    {
        // The notice container is shown first; the image and the text row inside it each appear
        // only if their own data is present.
        ViewUtils.visible(headHolder.rlNotice);
        CommunityNotice communityNotice = notice.getCommunityNotice();
        if (notice != null && !TextUtils.isEmpty(notice.getImg()))
        {
            ViewUtils.visible(headHolder.ivNotice);
            // The whole SquareNotice is stored as the tag so that onMenuClick can choose the
            // destination from its type.
            headHolder.ivNotice.setTag(notice);
            imageLoader.displayImage(headHolder.ivNotice, notice.getImg());
        }
        // The text row needs both content and url, because tapping it opens that url.
        if (communityNotice != null && !TextUtils.isEmpty(communityNotice.getContent()) && !TextUtils.isEmpty(communityNotice.getUrl()))
        {
            ViewUtils.visible(headHolder.llNotice);
            ViewUtils.setDrawableColor(this, headHolder.tv_stateBtn.getBackground(), R.color._ff873b);
            headHolder.llNotice.setTag(notice.getCommunityNotice());
            headHolder.tvNotice.setText(notice.getCommunityNotice().getContent());
        }
    }

    private void showTopPanel(List<TopicItem> topicItems)
    {
        ViewUtils.visible(headHolder.setTopPanel);
        ViewUtils.visible(headHolder.rlNotice);
        // Cleared first so a refresh replaces the pinned topics rather than appending a second
        // copy.
        headHolder.setTopPanel.removeAllViews();
        for (TopicItem topicItem : topicItems)
        {
            View topView = LayoutInflater.from(this).inflate(R.layout.include_item_header, null);
            TextView tv_TopTitle = (TextView) topView.findViewById(R.id.setTopTitle);
            TextView tv_stateBtn = (TextView) topView.findViewById(R.id.tv_stateBtn);
            LinearLayout llTopPanel = (LinearLayout) topView.findViewById(R.id.llTopPanel);
            ViewUtils.setDrawableColor(this, tv_stateBtn.getBackground(), R.color.colorPrimary);
            String content;
            // A title that is empty or a single space falls back to the comment body, which is cut
            // to 20 characters; real titles are not limited.
            if (TextUtils.isEmpty(topicItem.getComment().commentTitle) || topicItem.getComment().commentTitle.equals(" "))
            {
                content = topicItem.getComment().content;
                tv_TopTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            } else
            {
                content = topicItem.getComment().commentTitle;
            }
            tv_TopTitle.setText(CommentUtils.buildSpannable(this, content));
            headHolder.setTopPanel.addView(topView);
            // The tag carries the TopicItem that onClick reads to open the detail screen.
            llTopPanel.setTag(topicItem);
            llTopPanel.setOnClickListener(this);
        }
    }

    public void showComments(List<TopicItem> list)
    {
        // The swipe layout's refreshing state marks this page as a refresh: old data is cleared so
        // the new page replaces it rather than being appended.
        if (swl_Refresh.isRefreshing())
        {
            swl_Refresh.setRefreshing(false);
            comments.clear();
            topicInfos.clear();
        }
        List<Comment> commentList = new ArrayList<>();
        for (TopicItem item : list)
        {
            Comment comment = item.getComment();
            comment.setTopicName(item.getTopicInfo().getTopicName());
            commentList.add(comment);
            topicInfos.add(item.getTopicInfo());
        }

        // An empty page tells the adapter that no more pages remain and shows a "loaded all" tip.
        // A non-empty page is appended and moves the counter on, e.g. after a refresh pn=1 returns
        // 10 items and the next load-more asks for pn=2.
        if (commentList.isEmpty())
        {
            adapter.notifyDataChangedAfterLoadMore(false);
            showTip(R.string.load_full);
        } else
        {
            adapter.notifyDataChangedAfterLoadMore(commentList, true);
            ++pageNumber;
        }
    }

    @Override
    public void handleMessage(Message msg)
    {
        Bundle data;
        Comment comment;
        switch (msg.what)
        {
            case R.id.w_SquareNotice:
                if (msg.obj != null)
                {
                    showNotice((SquareNotice) msg.obj);
                }
                break;
            case R.id.w_SquareTopComment:
                List<TopicItem> list = MessageUtils.getTopicItems(msg);
                if (!list.isEmpty())
                {
                    showTopPanel(list);
                }
                break;
            case R.id.w_SquareComment:
                ViewUtils.gone(loadingV);
                list = MessageUtils.getTopicItems(msg);
                // The adapter is given the size of the page just received before the page itself
                // is passed on.
                adapter.setPageSize(list.size());
                showComments(list);
                break;
            // result of sending a reply
            case SendReplyTask.MSG_SEND_REPLY:
                // Closes the loading indicator opened in sendReply, whatever the outcome.
                hideLoading();
                if (msg.obj != null)
                {
                    Result result = (Result) msg.obj;
                    if (result.success)
                    {
                        comment = commentMoreDialog.getComment();
                        // On success the count is raised and the locally built reply is put first
                        // among the children, so the row updates without reloading.
                        comment.replyCount += 1;
                        comment.commentChild.add(0, replyComment);
                        updateComment(comment, commentMoreDialog.getPosition());
                        setInputVisible(false);
                        ed_PublishContent.getText().clear();
                        showToast(getString(R.string.reply_success));
                        // Recording the time only on success means a failed send does not start
                        // the throttle used by canReply.
                        lastReplyTime = System.currentTimeMillis();
                    } else
                    {
                        showToast(result.content);
                    }
                } else
                {
                    showToast(getString(R.string.reply_failed));
                }
                break;
            // Every other message id lands here; the shown vote path sends the result and the list
            // position in the bundle under these two keys.
            default:
                data = msg.getData();
                Result result = (Result) data.getSerializable("KEY_MESSAGE_BUNDLE_RESULT");
                int position = data.getInt("KEY_MESSAGE_BUNDLE_POSITION");
                if (result != null)
                {
                    String response = result.content;
                    comment = comments.get(position);
                    switch (response)
                    {
                        // "successZan" raises the support count and marks the comment as supported
                        // before the row is redrawn.
                        case "successZan":
                            comment.supportCount += 1;
                            comment.setSupport(true);
                            break;
                        case "repeatZan":
                        case "repeatCai":
                            break;
                        default:
                            break;
                    }
                    if (response.equals("repeatZan"))
                    {
                        showToast(getString(R.string.commentRepeatUP));
                        // This break leaves the outer switch, so a repeated vote shows a toast and
                        // skips the redraw; "repeatCai" skips it silently; any other response
                        // redraws the row unchanged.
                        break;
                    }
                    if (response.equals("repeatCai"))
                    {
                        break;
                    }
                    updateComment(comment, position);
                }
                break;
        }
    }

    private void loadAll()
    {
        // The three requests are independent and each is rendered in its own handleMessage branch,
        // in whatever order the responses arrive.
        loadComments();
        loadNotice();
        loadTopComments();
    }

    @Override
    public void onLoadMoreRequested()
    {
        loadComments();
    }

    @Override
    public void onRefresh()
    {
        // Only the page counter is reset here; the old rows are cleared in showComments when the
        // refreshed first page arrives.
        pageNumber = 1;
        loadAll();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter quickAdapter, View v, int position)
    {
        Comment comment = comments.get(position);
        TopicInfo topicInfo = topicInfos.get(position);
        switch (v.getId())
        {
            case R.id.iv_user:
                startActivity(CommentUtils.getUserIntent(this, comment));
                break;
            // Although default is written in the middle, Java takes it only when no case label
            // matches, so the later cases still apply.
            default:
                CommentUtils.handleCommentAction(this, handler, adapter, v, comment, position);
                break;
            case R.id.rl_rootView:
                // Opens the comment detail screen with this comment and the comment rid of the
                // same row's TopicInfo.
                startActivity(CommunityCommentDetailActivityAutoBundle.createIntentBuilder(comment, topicInfo.getCommentRid()).createIntent(this));
                break;
            case R.id.iv_more:
                // The dialog is kept in a field: sendReply and the SendReplyTask.MSG_SEND_REPLY
                // result both read the comment and its position from it.
                commentMoreDialog = CommentMoreDialog.newInstance(comment, position, this);
                commentMoreDialog.show(getSupportFragmentManager(), "selectDialog");
                break;
            case R.id.tv_CommentUP:
                // The result returns through the default branch of handleMessage with this
                // position.
                new CommentVoteTask(handler, comment, VoteType.UP, position).execute();
                break;
            case R.id.topicName:
                startActivity(CommunityDetailActivityAutoBundle.createIntentBuilder(topicInfo).createIntent(this));
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        // Registered on each pinned-topic row in showTopPanel, whose tag holds its TopicItem.
        TopicItem topicItem = (TopicItem) v.getTag();
        startActivity(CommunityCommentDetailActivityAutoBundle.createIntentBuilder(topicItem.getComment(), topicItem.getTopicInfo().getCommentRid()).createIntent(this));
    }

    @Override
    public void onActionSelected(Comment comment, int action)
    {
        switch (action)
        {
            // Action 0 opens the reply panel only if it is closed, action 1 offers
            // share-with-gift, and any other value is ignored.
            case 0:
                if (!isInputVisible())
                {
                    setInputVisible(true);
                }
                break;
            case 1:
                showShareGift(comment);
                break;
        }
    }

    /**
     * 分享有礼：对话框的“去分享”关掉对话框并分享这条评论
     */
    private void showShareGift(final Comment comment)
    {
        final ShareGiftDialog gift = ShareGiftDialog.newInstance();
        // comment is final so that the listener can read its userName and content when the dialog
        // returns a result.
        gift.setResultTarget(new AlertDialogFragment.ResultListener()
        {
            @Override
            public void onDialogResult(int requestCode, int resultCode, Intent data)
            {
                gift.dismiss();
                ShareHelper.shareWebPageWithToast(CommunitySquareActivity.this,
                        getString(R.string.mon_ShareUrl),
                        getString(R.string.mon_9kusUrl),
                        String.format(getString(R.string.mon_Community_title), comment.userName),
                        comment.content);
            }
        }, 0);
        gift.show(getSupportFragmentManager(), "shareGift");
    }

    public void setInputVisible(boolean isVisible)
    {
        // The keyboard is hidden on both open and close; the floating reply button and the input
        // panel are always shown opposite to each other.
        CommentUtils.hideKeyboard(this);
        fb_reply.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        rl_InputPanel.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        ed_PublishContent.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public boolean isInputVisible()
    {
        // The null check covers calls made after unbind has cleared the bound field.
        return rl_InputPanel != null && rl_InputPanel.getVisibility() == View.VISIBLE;
    }

    private void updateComment(Comment comment, int position)
    {
        comments.set(position, comment);
        // Uses the RecyclerView position, one past the data index because of the header, e.g. the
        // comment at index 0 is redrawn in row 1.
        adapter.notifyItemChanged(position + 1);
    }

    private void sendReply(Comment comment, User currentUser)
    {
        // canReply receives the last successful reply time and 5 and decides whether a reply may
        // be sent now.
        if (CommentUtils.canReply(this, lastReplyTime, 5))
        {
            showLoading();
            // Kept in a field so the SendReplyTask.MSG_SEND_REPLY success branch can insert this
            // exact object into the parent's child list.
            replyComment = new Comment();
            replyComment.bookId = comment.bookId;
            replyComment.commentId = comment.commentId;
            replyComment.content = ed_PublishContent.getText().toString();
            replyComment.userName = currentUser.nickName;
            new SendReplyTask(handler, replyComment).execute();
        }
    }

    /**
     * Binds itself against headerView, so it can only be built after initHeader has inflated that
     * view.
     */
    public class HeadViewHolder
    {
        @BindView(R.id.setTop_Panel)
        LinearLayout setTopPanel;
        @BindView(R.id.llNotice)
        LinearLayout llNotice;
        @BindView(R.id.tvAll)
        TextView tvAll;
        @BindView(R.id.tvNotice)
        TextView tvNotice;
        @BindView(R.id.rlNotice)
        RelativeLayout rlNotice;
        @BindView(R.id.rlAll)
        RelativeLayout rlAll;
        @BindView(R.id.rlGood)
        RelativeLayout rlGood;
        @BindView(R.id.tv_stateBtn)
        TextView tv_stateBtn;
        @BindView(R.id.ivNotice)
        ImageView ivNotice;

        public HeadViewHolder()
        {
            ButterKnife.bind(this, headerView);
            setupViews();
        }

        private void setupViews()
        {
            ViewUtils.gone(rlGood);
            tvAll.setText(getString(R.string.community_topic));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivNotice.getLayoutParams();
            // The banner height follows the screen width, e.g. 1080 px wide gives (int) (1080 /
            // 3.2f) = 337 px tall.
            params.height = (int) (screenWidth / 3.2f);
            ivNotice.setLayoutParams(params);
        }

        @OnClick({R.id.ivNotice, R.id.llNotice})
        public void onMenuClick(View v)
        {
            switch (v.getId())
            {
                case R.id.llNotice:
                    // The tag was set in showNotice, so this row is clickable with a notice only
                    // after a notice with content and url has been shown.
                    CommunityNotice communityNotice = (CommunityNotice) v.getTag();
                    Intent intent = WebViewActivityAutoBundle.createIntentBuilder().url(communityNotice.getUrl()).createIntent(CommunitySquareActivity.this);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                    break;
                case R.id.ivNotice:
                    SquareNotice notice = (SquareNotice) v.getTag();
                    // Type 1 opens the notice url in a web view, type 2 opens the linked comment's
                    // detail screen, and any other type does nothing.
                    switch (notice.getType())
                    {
                        case 1:
                            intent = WebViewActivityAutoBundle.createIntentBuilder().url(notice.getUrl()).createIntent(CommunitySquareActivity.this);
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                            break;
                        case 2:
                            intent = CommunityCommentDetailActivityAutoBundle
                                    .createIntentBuilder(notice.getComment(), notice.getComment().bookId)
                                    .createIntent(CommunitySquareActivity.this);
                            startActivity(intent);
                            break;
                    }
                    break;
            }
        }
    }

}
