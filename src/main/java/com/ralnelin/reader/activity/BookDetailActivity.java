/*
 * Shows a book's detail page and its actions. onCreate takes the BookInfo from the intent, or only
 * a book id, draws it at once with showBook, then requests the full detail and related books;
 * onResume refreshes shelf and reading state and reloads comments. All replies come back through
 * handleMessage, which redraws the page or fills the guess grid, the comment rows or the batch
 * dialog; taps on the page go to onMenuClick. Batch download runs as dialog choice, an optional
 * order, then a download service, with batchNum carried between these async steps.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hedgehog.ratingbar.RatingBar;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.GuessBookAdapter;
import com.ralnelin.reader.been.BatchOrder;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.imageloader.ImageLoader;
import com.ralnelin.reader.listener.BatchOrderListener;
import com.ralnelin.reader.logic.AddOrderTask;
import com.ralnelin.reader.logic.BatchOrderTask;
import com.ralnelin.reader.logic.BookCollectAddTask;
import com.ralnelin.reader.logic.BookDetailTask;
import com.ralnelin.reader.logic.CommentListTask;
import com.ralnelin.reader.logic.RelatedBooksTask;
import com.ralnelin.reader.logic.ReadHistoryTask;
import com.ralnelin.reader.service.BatchOrderDownServiceAutoBundle;
import com.ralnelin.reader.util.BookShelfManager;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.widget.BatchOrderDialog;
import com.ralnelin.reader.widget.CommentItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 书籍详情：封面与简介、目录、书评、作者、粉丝、猜你喜欢；加入书架、写书评、打赏、投推荐票、批量下载、开始阅读
 */
public class BookDetailActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemClickListener, BatchOrderListener {
    /**
     * 上次发表书评的时间，CommentUtils.canReply 据此限制发表间隔
     */
    public static long lastOpenedTime;
    private static final int REQUEST_LOGIN = 20114;
    private static final int REQUEST_REWARD = 20115;
    /** 书评区显示的评论条数 */
    private static final int COMMENT_ROWS = 3;

    NestedScrollView nestScrollView;
    Toolbar toolbar;
    ImageView ivBg;
    RelativeLayout topRel;
    CardView bookCard;
    CardView ratingCard;
    LinearLayout topLl;
    LinearLayout longCommentTip;
    LinearLayout longCommentPanel;
    TextView center_title;
    ImageView iv_bookImg;
    TextView tvBookName;
    TextView typeName;
    TextView wordNum;
    View wordNumLine;
    TextView statusTv;
    TextView collectNum;
    TextView deputyTitle;
    TextView tv_introduce;
    LinearLayout llIntroduce;
    TextView tv_DetailStatus;
    TextView tvMenuCount;
    TextView tvCommentTip;
    LinearLayout headLl;
    LinearLayout llShortCommentNull;
    ImageView ivShort;
    TextView tvShort;
    TextView tvCommentContent;
    ImageView ivAuthor;
    TextView tvAuthor;
    TextView bookAllWord;
    TextView bookNum;
    TextView tv_my_book;
    LinearLayout ll_GuessPanel;
    RecyclerView recyclerView_Guess;
    TextView tvOriginal;
    TextView tvFansCount;
    RatingBar ratingBar;
    RelativeLayout rlJoinShelf;
    TextView tvCollectState;
    TextView tvReadState;
    TextView tvTimeLoad;
    LinearLayout llTime;
    /**
     * Fan avatar slots; showBook fills them in order from bookInfo.fans and hides the rest.
     */
    ImageView[] ivHeads;

    /**
     * Starts as the intent's copy, possibly with only bookId set, and is replaced by each detail
     * reply; every handler reads the current value.
     */
    private BookInfo bookInfo;
    private ImageLoader imageLoader;
    /**
     * Same list instance given to GuessBookAdapter, so the panel's visibility can be judged from
     * it after the adapter is updated.
     */
    private final List<BookInfo> guessBooks = new ArrayList<>();
    private GuessBookAdapter guessAdapter;
    /**
     * Toggled by tapping the introduction; false means the text is clipped to three lines.
     */
    private boolean introduceOpened;
    /**
     * Created each time a batch download starts; the price reply and onBatchOrder both use the
     * latest instance.
     */
    private BatchOrderDialog batchOrderDialog;
    /**
     * Chapter count chosen in the dialog, kept because the download starts only after the order
     * reply arrives.
     */
    private int batchNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        ButterKnife.bind(this);
        bookInfo = (BookInfo) getIntent().getSerializableExtra("bookInfo");
        if (bookInfo == null) {
            // 推送打开时只带书号
            bookInfo = new BookInfo();
            // The extra must hold a decimal integer string; Integer.parseInt throws when it is
            // missing or not a number. Other fields stay at their defaults until the detail reply
            // arrives.
            bookInfo.bookId = Integer.parseInt(getIntent().getStringExtra(C.EXTRA_UMENG_BOOK_ID));
        }
        ToolbarHelper.with(this, toolbar).showTitle(false).build();
        imageLoader = ImageLoader.getInstance(this);
        imageLoader.setLoadingImage(R.drawable.book_default);
        imageLoader.setErrorImage(R.drawable.book_default);
        ratingBar.setmClickable(false);

        recyclerView_Guess.setLayoutManager(new GridLayoutManager(this, 4));
        guessAdapter = new GuessBookAdapter(this, guessBooks);
        guessAdapter.setOnRecyclerViewItemClickListener(this);
        recyclerView_Guess.setAdapter(guessAdapter);
        // The guess panel stays hidden until a related-books reply with items arrives.
        ViewUtils.gone(ll_GuessPanel);

        // Draws whatever the intent supplied so the page is not blank while the detail request
        // runs; the reply calls showBook again with the full data.
        showBook();
        showLoading();
        new BookDetailTask(this, bookInfo.bookId, bookInfo.recommendId, handler).execute();
        new RelatedBooksTask(bookInfo.bookId, handler, 1, 4).execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rerun on every return so the shelf and reading labels follow what happened in the reader
        // or elsewhere; comments reload so a newly written review appears.
        showStates();
        new CommentListTask(handler, String.valueOf(bookInfo.bookId), 1, 10).execute();
    }

    private void showBook() {
        center_title.setText(bookInfo.bookName);
        tvBookName.setText(bookInfo.bookName);
        typeName.setText(bookInfo.ftypeName);
        wordNum.setText(getString(R.string.write_WordCountFormat, String.valueOf(bookInfo.wordsum)));
        // Status 2 shows the finished label, any other value the ongoing one.
        statusTv.setText(bookInfo.status == 2 ? R.string.label_end : R.string.label_continue);
        collectNum.setText(bookInfo.collectionCount);
        deputyTitle.setText(bookInfo.deputyTitle);
        tv_introduce.setText(bookInfo.detail);
        tv_DetailStatus.setText(TextUtils.isEmpty(bookInfo.updateTime) ? "" : getString(R.string.sc_detail_update, bookInfo.updateTime));
        tvMenuCount.setText(getString(R.string.write_MenuCountFormat, String.valueOf(bookInfo.menuCount)));
        tvCommentTip.setText(getString(R.string.sc_detail_comment_count, bookInfo.commentCount));
        tvAuthor.setText(bookInfo.author);
        bookAllWord.setText(getString(R.string.write_WordCountFormat, String.valueOf(bookInfo.authorWordCount)));
        bookNum.setText(getString(R.string.sc_detail_author_books, bookInfo.authorBookCount));
        tvOriginal.setText(bookInfo.attribution);
        tvFansCount.setText(getString(R.string.sc_detail_fans, bookInfo.fansCount));
        // The score is cast to float and then halved onto the star bar, so 7 shows as 3.5 stars
        // and 10 as 5.
        ratingBar.setStar((float) bookInfo.bookScore / 2);
        imageLoader.displayImage(iv_bookImg, bookInfo.webface);
        imageLoader.displayImage(ivBg, bookInfo.webface);
        imageLoader.displayImage(ivAuthor, bookInfo.authorAvatar);
        // For example, with three fans and five slots, slots 0 to 2 get avatars and slots 3 and 4
        // are hidden; a null fans list hides them all.
        for (int i = 0; i < ivHeads.length; i++) {
            boolean has = bookInfo.fans != null && bookInfo.fans.size() > i;
            ivHeads[i].setVisibility(has ? View.VISIBLE : View.GONE);
            if (has) {
                imageLoader.displayImage(ivHeads[i], bookInfo.fans.get(i));
            }
        }
        // Only the first long comment is shown; the panel hides when there is none.
        boolean hasComment = bookInfo.longComment != null && !bookInfo.longComment.isEmpty();
        longCommentPanel.setVisibility(hasComment ? View.VISIBLE : View.GONE);
        if (hasComment) {
            Comment comment = bookInfo.longComment.get(0);
            tvShort.setText(comment.userName);
            tvCommentContent.setText(comment.content);
            imageLoader.displayImage(ivShort, comment.avatar);
        }
        // The limited-price line shows only for the limited-price discount type while endTime, in
        // seconds, times 1000 is still later than now in milliseconds.
        boolean limited = bookInfo.discountType == BookInfo.DISCOUNT_TYPE_LIMITED_PRICE
                && bookInfo.endTime * 1000 > System.currentTimeMillis();
        llTime.setVisibility(limited ? View.VISIBLE : View.GONE);
        if (limited) {
            tvTimeLoad.setText(getString(R.string.sc_detail_limited,
                    android.text.format.DateFormat.format("yyyy-MM-dd HH:mm", bookInfo.endTime * 1000)));
        }
        // Called here as well so both the first draw and every detail reply show the current
        // states.
        showStates();
    }

    /** 书架与阅读状态 */
    private void showStates() {
        // Shelf membership is checked locally by the book id as a string, not from the detail
        // data.
        boolean collected = BookShelfManager.getInstance().containsBook(String.valueOf(bookInfo.bookId));
        tvCollectState.setText(collected ? R.string.sc_detail_collected : R.string.downapp_04_str);
        // Any saved reading history switches the label to continue reading.
        tvReadState.setText(ReadHistoryTask.getHistory(bookInfo.bookId) != null
                ? R.string.frag_continue_reading : R.string.sc_detail_read);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case BookDetailTask.MSG_BOOK_DETAIL:
                hideLoading();
                // On a failed detail request the earlier data stays on screen and only a toast is
                // shown.
                if (msg.obj != null) {
                    bookInfo = (BookInfo) msg.obj;
                    showBook();
                } else {
                    showToast(R.string.network_request_failed);
                }
                break;
            case RelatedBooksTask.MSG_RELATED_BOOKS:
                if (MessageUtils.hasList(msg)) {
                    // Cleared first so a repeated reply replaces rather than extends the grid; a
                    // reply without a list leaves the panel as it was.
                    guessBooks.clear();
                    guessAdapter.notifyDataChangedAfterLoadMore(MessageUtils.getList(msg), false);
                    ll_GuessPanel.setVisibility(guessBooks.isEmpty() ? View.GONE : View.VISIBLE);
                }
                break;
            case BookCollectAddTask.MSG_ADD_COLLECT:
                Result result = (Result) msg.obj;
                // A successful reply carries a book list that is saved to the local shelf before
                // the labels refresh, so showStates then finds the book.
                if (result != null && result.success) {
                    List<BookInfo> books = MessageUtils.parseList(result, BookInfo.class);
                    if (books != null) {
                        BookShelfManager.getInstance().saveBooks(books);
                    }
                    showToast(R.string.book_collected_success);
                    showStates();
                } else {
                    showToast(R.string.book_collected_fail);
                }
                break;
            case CommentListTask.WHAT_COMMENT_LIST:
                if (MessageUtils.hasList(msg)) {
                    showComments(MessageUtils.getList(msg));
                }
                break;
            // Price list for the batch dialog; on failure the dialog is closed so the user is not
            // left waiting on it.
            case R.id.w_GetBatchOrderMoney:
                if (MessageUtils.isSuccess(msg)) {
                    batchOrderDialog.showOrders(MessageUtils.getList(msg));
                } else {
                    showToast(R.string.http_exception_error);
                    batchOrderDialog.dismiss();
                }
                break;
            case AddOrderTask.MSG_ADD_ORDER:
                hideLoading();
                Result order = (Result) msg.obj;
                // A null reply means the request itself failed; a failed result is treated as too
                // few coins and leads to recharge.
                if (order == null) {
                    showToast(R.string.http_exception_error);
                } else if (order.success) {
                    startDownload();
                } else {
                    showToast(R.string.order_tip_no_money);
                    MessageUtils.toRecharge(this);
                }
                break;
        }
    }

    /** 书评区：评论列表中短评的前几条（长评 type 1 在长评面板），点开为评论详情；没有短评时显示提示 */
    private void showComments(List<Comment> comments) {
        LinearLayout rows = (LinearLayout) findViewById(R.id.llCommentRows);
        rows.removeAllViews();
        for (Comment comment : comments) {
            // Skips long comments and anything past COMMENT_ROWS rows; e.g. types 1, 0, 0, 0, 0
            // give rows for the second to fourth comments and drop the fifth.
            if (comment.type == 1 || rows.getChildCount() == COMMENT_ROWS) continue;
            CommentItemView row = new CommentItemView(this, comment);
            row.bindComment(comment);
            rows.addView(row);
        }
        // When nothing is left after filtering, the empty hint shows instead.
        llShortCommentNull.setVisibility(rows.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.ll_introduce:
                introduceOpened = !introduceOpened;
                // Switches between three lines and no limit.
                tv_introduce.setMaxLines(introduceOpened ? Integer.MAX_VALUE : 3);
                break;
            case R.id.rlJoinShelf:
                // A book already on the shelf only gets a toast and no request.
                if (BookShelfManager.getInstance().containsBook(String.valueOf(bookInfo.bookId))) {
                    showToast(R.string.sc_detail_collected);
                } else {
                    new BookCollectAddTask(handler, bookInfo.bookId).execute();
                }
                break;
            case R.id.rl_Menu:
                startActivity(BookMenuActivityAutoBundle.createIntentBuilder(bookInfo.bookId).createIntent(this));
                break;
            case R.id.headLl:
            case R.id.rl_fans:
            case R.id.rlAuthorPanel:
                startActivity(BookAboutActivityAutoBundle.createIntentBuilder(bookInfo).createIntent(this));
                break;
            case R.id.writeLongComment:
                // Writing a long review and rewarding both need login; otherwise the login screen
                // opens instead.
                if (UserManager.isLogin(this)) {
                    startActivity(WriteCommentActivityAutoBundle.createIntentBuilder(String.valueOf(bookInfo.bookId), WriteCommentActivity.TYPE_LONG).createIntent(this));
                } else {
                    MessageUtils.startLogin(this, REQUEST_LOGIN);
                }
                break;
            case R.id.llComment:
                startActivity(BookCommentActivityAutoBundle.createIntentBuilder(String.valueOf(bookInfo.bookId)).createIntent(this));
                break;
            case R.id.tvReward:
                if (UserManager.isLogin(this)) {
                    startActivityForResult(RewardActivityAutoBundle.createIntentBuilder(bookInfo).createIntent(this), REQUEST_REWARD);
                } else {
                    MessageUtils.startLogin(this, REQUEST_LOGIN);
                }
                break;
            case R.id.tvTicket:
                startActivity(RecommendTicketActivityAutoBundle.createIntentBuilder(bookInfo).createIntent(this));
                break;
            case R.id.rlDownLoad:
                downloadBatch();
                break;
            case R.id.rlRead:
                openBook(bookInfo);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REWARD && resultCode == RESULT_OK) {
            // 打赏后粉丝数与粉丝头像随之变化
            new BookDetailTask(this, bookInfo.bookId, bookInfo.recommendId, handler).execute();
        }
    }

    @Override
    public void onBackPressed() {
        // Runs the normal Back first; the welcome screen is started only when the launch intent
        // sets the wake flag to true.
        super.onBackPressed();
        // 推送打开时返回进入应用，同 WebViewActivity
        if (getIntent().getBooleanExtra(C.EXTRA_UMENG_WAKE, false)) {
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /** 批量下载：同阅读页，从第一章起选章数，需付费的先订购再下载 */
    private void downloadBatch() {
        // Checks run in order: not logged in opens login, a free or monthly-paid book cannot be
        // batch-downloaded, otherwise prices for batches starting at chapter 1 are requested and
        // the dialog opens to receive them.
        if (!UserManager.isLogin(this)) {
            MessageUtils.startLogin(this, REQUEST_LOGIN);
        } else if (bookInfo.discountType == BookInfo.DISCOUNT_TYPE_FREE || bookInfo.payMonthly == BookInfo.PAY_MONTHLY) {
            showToast(R.string.batchOrder_CannotDown);
        } else {
            new BatchOrderTask(handler, String.valueOf(bookInfo.bookId), "1").execute();
            batchOrderDialog = BatchOrderDialog.newInstance(BatchOrderDialog.TYPE_DOWNLOAD, this);
            batchOrderDialog.show(getSupportFragmentManager(), "BatchOrderDialog");
        }
    }

    @Override
    public void onBatchOrder(BatchOrder batchOrder) {
        batchOrderDialog.dismiss();
        batchNum = batchOrder.batchNum;
        // A cost label equal to the zero-coin string skips ordering; any other label orders
        // batchNum chapters from chapter 1 and waits for MSG_ADD_ORDER.
        if (batchOrder.needGold.equals("0金币")) {
            startDownload();
        } else {
            showLoading();
            new AddOrderTask(handler, bookInfo.bookId, 1, batchNum, 0).execute();
        }
    }

    private void startDownload() {
        // The service gets the book id and name, start chapter 1, the chosen count and the total
        // chapter count.
        startService(BatchOrderDownServiceAutoBundle.createIntentBuilder(bookInfo.bookId, bookInfo.bookName, 1,
                batchNum, bookInfo.menuCount).build(this));
        showToast(getString(R.string.downloading, bookInfo.bookName));
    }

    /**
     * Passes the BookInfo to the reader under the bookInfo key, the same key onCreate reads here.
     */
    private void openBook(BookInfo book) {
        Intent intent = new Intent(this, BookReadActivity.class);
        intent.putExtra("bookInfo", book);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
    }

    @Override
    public void onItemClick(View view, int position) {
        // A guessed book opens another detail page on top of this one, using that item's BookInfo.
        Intent intent = new Intent(this, BookDetailActivity.class);
        intent.putExtra("bookInfo", guessBooks.get(position));
        startActivity(intent);
    }
}
