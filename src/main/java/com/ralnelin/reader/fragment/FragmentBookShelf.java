/*
 * Shows the user's collected books as a list below a header, lets the user open, select and delete
 * books, and shows a sign-in or activity banner and the latest reading record. Loading is driven
 * by messages: refreshData starts requests and tasks that are given handler, and their replies are
 * read in handleMessage. There the shelf model's book list is merged in the background by
 * BookShelfManager, and the merged list comes back under SHELF_REQUEST_CODE, replaces books in
 * place and resets the selection. Select mode is the visible bottom bar. The books' isDelete
 * flags, selectedCount and the select_all tag ("0" or "1") are its shared state, and
 * resetSelection clears them together. The toolbar's more item opens MenuPopupWindow, whose rows
 * lead to edit mode, the read history screen and the channel gift page.
 */
package com.ralnelin.reader.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.BookReadActivity;
import com.ralnelin.reader.activity.ReadHistoryActivity;
import com.ralnelin.reader.activity.SearchHistoryActivity;
import com.ralnelin.reader.activity.SignResultActivityAutoBundle;
import com.ralnelin.reader.activity.WebViewActivity;
import com.ralnelin.reader.adapter.CollectionAdapter;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.BookHistory;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.been.UserExtra;
import com.ralnelin.reader.been.bookshelf.Activity;
import com.ralnelin.reader.been.bookshelf.BooksShelfModel;
import com.ralnelin.reader.been.bookshelf.ChanelGift;
import com.ralnelin.reader.common.AppConfig;
import com.ralnelin.reader.common.ReaderApplication;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.common.PreferenceUtil;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.imageloader.ImageLoader;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.logic.RecommendTask;
import com.ralnelin.reader.logic.UserLoginTask;
import com.ralnelin.reader.logic.SignTask;
import com.ralnelin.reader.logic.WelcomeFeaturedTask;
import com.ralnelin.reader.logic.HistoryUploadTask;
import com.ralnelin.reader.logic.BookCollectDelTask;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.util.BookshelfHistoryTask;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.BookShelfManager;
import com.ralnelin.reader.util.Logger;
import com.ralnelin.reader.widget.dialog.CollectionTipsDialog;
import com.ralnelin.reader.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 书架界面，即我的收藏
 */
public class FragmentBookShelf extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.commonToolbar)
    View commonTbLl;
    @BindView(R.id.swl_Refresh)
    SwipeRefreshLayout swl_Refresh;
    @BindView(R.id.collection_book_list)
    RecyclerView collectionBookList;
    @BindView(R.id.push_image)
    ImageView mImageIv;
    @BindView(R.id.tv_BookName)
    TextView historyBookName;
    @BindView(R.id.book_name)
    TextView bookName;
    @BindView(R.id.book_introduction)
    TextView bookDetails;
    @BindView(R.id.read_chapter)
    TextView historyBookChapter;
    @BindView(R.id.read_schedule)
    TextView historyBookSchedule;
    @BindView(R.id.iv_BookImage)
    ImageView historyBookFace;
    @BindView(R.id.v_loading)
    View loadingV;
    @BindView(R.id.book_introduction_rl)
    RelativeLayout bookIntroductionRl;
    @BindView(R.id.bookshelf_header_ll)
    LinearLayout bookShelfHeaderLl;
    @BindView(R.id.scrollView_ll)
    View scrollLinearLl;
    @BindView(R.id.read_schedule_rd)
    LinearLayout readScheduleCd;
    @BindView(R.id.sign_recommend_cv)
    LinearLayout signRecommendCd;
    @BindView(R.id.push_or_sign_rl)
    RelativeLayout pushOrSignRl;
    @BindView(R.id.read_schedule_rl)
    RelativeLayout readScheduleRl;
    @BindView(R.id.bookshelf_nested_sl)
    View bookshelfNestedSl;
    /**
     * Lets requestCommonData run on the first shelf response only, because nothing shown resets it
     * to false.
     */
    private boolean commonDataLoaded = false;

    private BooksShelfModel bookShelfModel;
    /**
     * Handed to CollectionAdapter in initToolbar and never reassigned. Each merged result clears
     * and refills it in place, and item clicks index into it by adapter position.
     */
    private List<BookInfo> books = new ArrayList<>();
    private CollectionAdapter bookAdapter;
    private ImageLoader imageLoader;
    private boolean firstResume = true;
    /**
     * Starts as true, so the first onResume posts no reload. Every later onResume finds it false
     * and posts refreshData after 300 ms.
     */
    private boolean needRefresh = true;
    private Unbinder unbinder;
    private LoadingDialog deleteDialog;
    private BookCollectDelTask deleteTask;
    private HistoryUploadTask historyUploadTask;
    private ChanelGift channelGift;
    private UserExtra userExtra;
    private User loginUser;
    private MenuItem moreMenuItem;
    private Toolbar toolbar;
    private com.minggo.pluto.logic.RequestBuilder bookShelfRequest;
    private BookshelfHistoryTask historyTask;
    private BookHistory readHistory;

    @BindView(R.id.bottom_root_selected)
    View bottomSelected;
    @BindView(R.id.select_cancel_tv)
    View selectedCancleTv;
    @BindView(R.id.select_count_tv)
    TextView selectCountTv;
    @BindView(R.id.select_all)
    TextView selectAll;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;

    /**
     * Number of books whose isDelete flag is set, shown in selectCountTv. It is kept up by
     * updateSelectCount, select_all and resetSelection rather than counted from books.
     */
    private int selectedCount;
    private MenuPopupWindow menuPopup;

    /**
     * Banner height in pixels, set to screen width / 2.7 in initLayoutParams. It is also the
     * introduction block's top margin and is used in adjustScroll.
     */
    private int signRecommendHeight;
    /**
     * Rebuilt by deleteSelected with the ids sent for deletion.
     */
    private List<Integer> selectedIds = new ArrayList<>();
    float density;
    /**
     * Set by adjustScroll. The first is how far the outer content can scroll. The second equals
     * the banner height plus the 20 dp top and 12 dp bottom margins given in initLayoutParams.
     */
    private int scrollOffset;
    private int scrollTarget;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_book_shelf, container, false);
        // Binding has to happen here, before onViewCreated, because initToolbar uses the bound
        // views. The Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        setRetainInstance(false);


        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Used by refreshHistory to draw the cover of the latest read book.
        imageLoader = ImageLoader.getInstance(getActivity());
        initToolbar();
    }

    private void initToolbar() {
        toolbar = ToolbarHelper.with(getActivity(), commonTbLl)
                .setTitle("我的收藏")
                .showTitle(true)
                .showBack(false)
                .setMenuVisible(false)
                .showDivider(false)
                .build();
        swl_Refresh.setColorSchemeResources(R.color.colorPrimary);
        swl_Refresh.setOnRefreshListener(this);
        // The list sits inside bookshelfNestedSl, so its own nested scrolling is turned off.
        collectionBookList.setNestedScrollingEnabled(false);
        // The menu is inflated after build so that moreMenuItem can be looked up. handleMessage
        // and the more click later swap its icon.
        toolbar.inflateMenu(R.menu.bookshelf);
        moreMenuItem = toolbar.getMenu().findItem(R.id.action_more);
        bookAdapter = new CollectionAdapter(getActivity(), books);
        ViewUtils.addDivider(getActivity(), collectionBookList, R.color.common_background, R.dimen.dividerHeightPx);
        collectionBookList.setAdapter(bookAdapter);
        bookAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // In select mode a tap flips the book's isDelete flag and moves selectedCount by
                // one. Otherwise the book id is added to the application's openedBookIds before
                // the reader opens.
                if (isSelectMode()) {
                    books.get(position).isDelete = !books.get(position).isDelete;
                    bookAdapter.notifyDataSetChanged();
                    updateSelectCount(books.get(position).isDelete);
                } else {
                    BookInfo book = books.get(position);
                    ReaderApplication.getInstance().openedBookIds.add(book.bookId);
                    openBook(book);
                }
            }
        });

        bookAdapter.setOnRecyclerViewItemLongClickListener(new BaseQuickAdapter.OnRecyclerViewItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                // Returning true consumes the long press. enterEditMode does nothing while
                // loadingV is visible.
                enterEditMode();
                return true;
            }
        });

        // 标题栏设置监听
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {

                    case R.id.action_Search:
                        Intent intent = new Intent(getActivity(), SearchHistoryActivity.class);
                        FragmentBookShelf.this.startActivity(intent);
                        break;
                    case R.id.action_more:
                        // A new popup is built on each tap and kept in menuPopup, which its rows
                        // use to dismiss it. The icon is then set back to icon_more, replacing the
                        // gift dot.
                        menuPopup = new MenuPopupWindow();
                        menuPopup.showUp(toolbar);
                        moreMenuItem.setIcon(R.drawable.icon_more);
                        break;
                }
                return true;
            }
        });
        // Tag "0" means the next select_all tap selects every book, and "1" means it clears them
        // all. onViewClicked and resetSelection switch it.
        selectAll.setTag("0");
        initLayoutParams();
    }

    private void updateSelectCount(boolean selected) {
        // Called after one toggle with the book's new state. Example: with 2 selected, unselecting
        // one passes false and the label goes from 2 to 1. Reaching 0 hides the label.
        if (selected)
            selectedCount++;
        else
            selectedCount--;
        if (selectedCount == 0) {
            ViewUtils.gone(selectCountTv);
        } else {
            selectCountTv.setText(selectedCount + "");
            ViewUtils.visible(selectCountTv);
        }
    }

    public boolean isSelectMode() {
        // The null check makes this report false once onDestroyView has unbound the views.
        return bottomSelected != null && bottomSelected.getVisibility() == View.VISIBLE;
    }

    private void initLayoutParams() {
        // Lengths in dp become pixels as dp * density + 0.5, truncated. Example: a 1080 px wide
        // screen at density 3 gives a banner 400 px high with margins of 48, 60, 48 and 36 px. The
        // introduction block then starts 324 px from the left and 400 px down.
        density = getActivity().getResources().getDisplayMetrics().density;
        int width = com.minggo.pluto.util.DisplayUtil.getScreenWidth(getActivity());
        signRecommendHeight = (int) (width / 2.7f);
        LinearLayout.LayoutParams recommendParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, signRecommendHeight);
        recommendParams.setMargins((int) (16 * density + 0.5f), (int) (20 * density + 0.5f), (int) (16 * density + 0.5f), (int) (12 * density + 0.5f));
        signRecommendCd.setLayoutParams(recommendParams);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMargins((int) (width * 0.3), signRecommendHeight, 0, 0);
        bookIntroductionRl.setLayoutParams(lp);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void loadData() {
        // The loading view stays until the merged list arrives under SHELF_REQUEST_CODE. While it
        // shows, enterEditMode will not start select mode.
        ViewUtils.visible(loadingV);
        refreshData();
    }

    private void refreshData() {
        // Each request and task here is given handler, so its reply comes back through
        // handleMessage. The shelf cache key and encryptId follow the current user, and "attr"
        // falls back to 1 when the preference is unset.
        final AppConfig config = AppConfig.getInstance();
        // Each refresh replaces the kept builder with a new one.
        bookShelfRequest = new com.minggo.pluto.logic.RequestBuilder(handler, BooksShelfModel.class,
                com.minggo.pluto.logic.RequestBuilder.RequestMode.GET__MODEL__ONLY_NETWORK);
        bookShelfRequest.setParamClass(MyParam.BookShelfParam.class).addParams(RequestParams.createParams())
                .setCacheKey("book_collection_and_head" + UserManager.getEncryptId())
                .addParam("encryptId", UserManager.getEncryptId())
                .addParam("last_time", MessageUtils.getLastTime((Context) getActivity()))
                .addParam("attr", PreferenceUtil.getInt(getActivity(), "BOOK_COLLECT_SEX_INT", 1))
                .addParam("versionCode", config.getPackageInfo().versionCode)
                .execute();
        new com.minggo.pluto.logic.RequestBuilder(handler, ChanelGift.class, com.minggo.pluto.logic.RequestBuilder.RequestMode.GET__MODEL__ONLY_NETWORK)
                .setParamClass(MyParam.ChannelGiftParam.class).addParams(RequestParams.createParams())
                .addParam("encryptId", UserManager.getEncryptId())
                .addParam("imei", config.getImei())
                .execute();

        // Re-read on every refresh, so a stored login made since then is used. The login task runs
        // only when a stored user exists.
        loginUser = UserManager.getUser(getActivity());
        if (loginUser != null) {
            new UserLoginTask(getActivity(), handler, loginUser.userName, loginUser.password, loginUser.encryptId,
                    true).execute();
        }
        // Failed history uploads are re-sent only for a logged-in user.
        if (UserManager.isLogin(getActivity())) {
            loadHistoryCache();
        }

    }


    /**
     * 可见时延迟刷新书架，不可见时退出选择状态
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When shown, the shelf reloads after 300 ms. When hidden, select mode ends with true, so
        // isDelete flags and the select_all tag are cleared with selectedCount.
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewCreated() && isVisibleToUser) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bookAdapter.notifyDataSetChanged();
                    refreshData();
                }
            }, 300);
        } else if (isViewCreated() && !isVisibleToUser) {
            resetSelection(true);

        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void adjustScroll() {
        // Scrolls only when the banner is visible and the content can scroll that far. Example:
        // content 2400 px high in a 1600 px view gives scrollOffset 800. A 400 px banner plus 32
        // dp (96 px at density 3) gives a target of 496, so the view scrolls to 496.
        scrollOffset = scrollLinearLl.getMeasuredHeight() - bookshelfNestedSl.getHeight();
        scrollTarget = signRecommendHeight + com.minggo.pluto.util.DisplayUtil.dip2px(getActivity(), 32.0f);

        if (signRecommendCd.getVisibility() == View.VISIBLE && scrollOffset >= scrollTarget) {
            bookshelfNestedSl.scrollTo(0, scrollTarget);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isResumed()) {
            // The first resume skips this because needRefresh starts as true. Later resumes reload
            // after 300 ms, and on every resume the adapter is set back to not selectable.
            if (!needRefresh) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                }, 300);
            }
            needRefresh = false;
            bookAdapter.setSelectable(false);
        }
    }

    public boolean handleBackPressed() {
        // Returns true when the back press was used to leave select mode, and false so the caller
        // handles back itself.
        if (isSelectMode()) {
            resetSelection(true);
            return true;
        }
        return false;
    }

    public void resetSelection(boolean allSelect) {
        // Leaves select mode: it zeroes selectedCount, shows the host's bottom bar again, hides
        // the count and the action bar, and redraws the list. The flags and the select_all tag are
        // cleared only when allSelect is true, which every caller shown passes. refreshHistory
        // then brings back the banner and the reading record that enterEditMode hid.
        selectedCount = 0;
        bookAdapter.setSelectable(false);
        MessageUtils.setBottomBarVisible(getActivity(), true);
        ViewUtils.gone(selectCountTv);
        ViewUtils.gone(bottomSelected);
        bookAdapter.notifyDataSetChanged();
        if (allSelect) {
            setAllDelete(false);
            selectAll.setTag("0");
        }
        refreshHistory();
    }

    public void setAllDelete(boolean isDelete) {
        // Only sets the flags. Callers redraw the adapter and set selectedCount themselves.
        for (int i = 0; i < books.size(); i++)
            books.get(i).isDelete = isDelete;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with ButterKnife.bind in onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.select_all, R.id.ll_delete, R.id.select_cancel_tv, R.id.push_or_sign_rl, R.id.read_schedule_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_all:
                // Tag "0" selects all: every flag is set and the count becomes the list size, so 5
                // books show 5. Tag "1" clears all flags and hides the count.
                if (selectAll.getTag().equals("0")) {
                    selectAll.setTag("1");
                    setAllDelete(true);
                    bookAdapter.notifyDataSetChanged();
                    selectedCount = books.size();
                    selectCountTv.setText(selectedCount + "");
                    ViewUtils.visible(selectCountTv);
                } else {
                    selectAll.setTag("0");
                    setAllDelete(false);
                    bookAdapter.notifyDataSetChanged();
                    selectedCount = 0;
                    ViewUtils.gone(selectCountTv);
                }
                break;
            case R.id.ll_delete:
                deleteSelected();
                break;
            case R.id.select_cancel_tv:
                resetSelection(true);
                break;
            case R.id.push_or_sign_rl:
                // Before a shelf response, or after a failed one, there is no status to act on.
                if (bookShelfModel == null) break;
                // With status "1" the banner opens the activity URL in WebViewActivity. With "0"
                // it runs SignTask when logged in, or starts login with request code C.R_LOGIN.
                // Any other status does nothing.
                String status = bookShelfModel.getUserSign().getStatus();
                if (status.equals("1")) {
                    Activity recommend = bookShelfModel.getActivity();
                    trackEvent("ActivityEvent");
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("EXTRA_UMENG_PAGE_URL", recommend.getUrl());
                    FragmentBookShelf.this.startActivity(intent);
                } else if (status.equals("0")) {
                    trackEvent("SignEvent");
                    if (UserManager.isLogin(getActivity())) {
                        new SignTask(handler).execute();
                    } else {
                        MessageUtils.startLogin(this, C.R_LOGIN);
                    }

                }
                break;
            case R.id.read_schedule_rl:
                // Builds a BookInfo from the latest history record, including its current chapter
                // id and name, max chapter id and word count, so that openBook can start the
                // reader with it.
                if (readHistory != null) {
                    BookInfo book = new BookInfo();
                    book.bookId = readHistory.bookId;
                    book.bookName = readHistory.bookName;
                    book.author = readHistory.authorName;
                    book.ftypeName = readHistory.ftypeName;
                    book.webface = readHistory.imageUrl;
                    book.currentMenuId = readHistory.menuId;
                    book.currentMenu = readHistory.menuName;
                    book.maxMenuId = readHistory.maxMenuId;
                    book.currentMenuId = readHistory.menuId;
                    book.wordsum = readHistory.wordsum;
                    openBook(book);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull to refresh leaves select mode before reloading. The spinner stops when the merged
        // list arrives under SHELF_REQUEST_CODE.
        if (isSelectMode()) {
            resetSelection(true);
        }
        this.refreshData();
    }

    private void enterEditMode() {
        // Ignored while the list is still loading. It hides the banner, the reading record and the
        // host's bottom bar, and resetSelection shows them again.
        if (loadingV.getVisibility() == View.GONE) {
            ViewUtils.visible(bottomSelected);
            ViewUtils.gone(signRecommendCd);
            ViewUtils.gone(readScheduleCd);

            MessageUtils.setBottomBarVisible(getActivity(), false);
            bookAdapter.setSelectable(true);
            bookAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case HistoryUploadTask.MSG_HISTORY_UPLOAD:
                // arg1 2 from the upload task removes the saved failed-history JSON, so
                // loadHistoryCache stops re-sending it. Any other result keeps it for the next
                // refresh.
                if (msg.arg1 == 2) {
                    PreferenceUtil.remove(getActivity(), new String[]{"ERROR_BOOK_NET_HISTORY_JSON"});
                }
                break;
            case SignTask.MSG_SIGN:
                if (msg.obj != null) {
                    Result result = (Result) msg.obj;
                    if (result.success) {
                        Intent intent = SignResultActivityAutoBundle.createIntentBuilder().userExtra(userExtra).isFirstShow(true).build(getActivity());
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);

                        // After a successful sign the local model is set to status "1", so
                        // showSignRecommend replaces the sign image with the activity banner
                        // without a reload.
                        bookShelfModel.getUserSign().setStatus("1");
                        BookShelfManager.getInstance().markSignedIn();
                        showSignRecommend();
                    } else {
                        showToast(result.errorMsg);
                    }
                } else {
                    showToast(R.string.network_not_connected);
                }
                break;
            case R.id.w_BookShelf:
                bookShelfModel = (BooksShelfModel) msg.obj;
                // A null response is still passed to the merge, as null rather than skipped.
                // Otherwise the list is copied into a new ArrayList, which stays empty when the
                // model has no collect list.
                if (bookShelfModel == null) {
                    BookShelfManager.getInstance().mergeInBackground(null, handler, BookShelfManager.SHELF_REQUEST_CODE);
                } else {
                    List<BookInfo> collections = new ArrayList<>();
                    if (bookShelfModel.getBookCollectList() != null) {
                        collections.addAll(bookShelfModel.getBookCollectList());
                    }
                    BookShelfManager.getInstance().mergeInBackground(collections, handler, BookShelfManager.SHELF_REQUEST_CODE);
                }
                // The featured and recommend tasks start after the first shelf reply, never
                // sooner.
                if (!commonDataLoaded) {
                    commonDataLoaded = true;
                    requestCommonData();
                }
                break;

            case BookShelfManager.SHELF_REQUEST_CODE:
                // Last step of every load, delete or refresh: it stops the spinner, replaces books
                // in place (a null list leaves it empty), hides loading, leaves select mode and
                // may show the tips.
                if (swl_Refresh.isRefreshing()) {
                    swl_Refresh.setRefreshing(false);
                }
                books.clear();
                if (msg.obj != null) {
                    books.addAll((List<BookInfo>) msg.obj);
                }
                ViewUtils.gone(loadingV);
                resetSelection(true);
                showCollectionTips();
                break;
            case BookCollectDelTask.MSG_DEL_COLLECT:
                if (deleteDialog != null)
                    deleteDialog.dismiss();
                if (msg.obj instanceof Result) {
                    Result result = (Result) msg.obj;
                    // The local books here is the list parsed from the reply, not the field. The
                    // field changes only when the merge comes back under SHELF_REQUEST_CODE. A
                    // failed Result, or one with no list, shows result.content.
                    List<BookInfo> books = MessageUtils.parseList(result, BookInfo.class);
                    if (result.success && books != null) {
                        BookShelfManager.getInstance().mergeInBackground(books, handler, BookShelfManager.SHELF_REQUEST_CODE);
                        showToast(R.string.delete_success);
                    } else {
                        showToast(result.content);
                    }
                } else {
                    showToast(R.string.modification_fail);
                }
                break;
            case R.id.w_UserLoginSuccessExtra:
                if (msg.obj instanceof UserExtra) {
                    // Kept so that the sign result screen can be opened with it after a successful
                    // sign.
                    userExtra = (UserExtra) msg.obj;
                    Logger.log("handleUiMessage.USER_LOGIN_SUCCESS_EXTRA:" + userExtra);
                }
                break;
            case R.id.w_ChannelGift:
                if (msg.obj != null) {
                    channelGift = (ChanelGift) msg.obj;
                    // The more icon gets a dot while the gift status is true, and MenuPopupWindow
                    // shows its package row under the same condition.
                    if (channelGift.isStatus()) {
                        moreMenuItem.setIcon(R.drawable.icon_more_point);
                    } else {
                        moreMenuItem.setIcon(R.drawable.icon_more);
                    }
                }
                break;
        }
    }

    /**
     * Shows the tips over the first row once the list has laid it out, when it has one, until the
     * dialog's own preference says its first tip was shown (a dialog with nothing left to show
     * closes itself before it shows, and its show callback then finds no dialog).
     */
    private void showCollectionTips() {
        // Posting waits until the list has laid out its rows, so the first child and its screen
        // position exist when the check runs.
        collectionBookList.post(new Runnable() {
            @Override
            public void run() {
                if (isResumed() && getUserVisibleHint() && collectionBookList.getChildCount() > 0
                        && !PreferenceUtil.getBoolean(getActivity(), "sp_collection_tips_long_click_and_history", false)) {
                    int[] location = new int[2];
                    collectionBookList.getChildAt(0).getLocationOnScreen(location);
                    CollectionTipsDialog.newInstance(location).show(getChildFragmentManager(), "CollectionTipsDialog");
                }
            }
        });
    }

    private void requestCommonData() {
        new WelcomeFeaturedTask().execute();
        new RecommendTask().execute();
    }

    private void showSignRecommend() {
        // Hides the banner when there is no activity or its image URL is empty. Otherwise Glide
        // loads the image with a placeholder, and the introduction text and block are shown.
        Activity recommend = bookShelfModel.getActivity();
        if (recommend == null || TextUtils.isEmpty(recommend.getWebface())) {
            ViewUtils.gone(signRecommendCd);
        } else {
            com.bumptech.glide.Glide.with(getActivity())
                    .load(recommend.getWebface())
                    .placeholder(R.drawable.icon_community_list)
                    .into(mImageIv);
            bookDetails.setText(recommend.getContent());
            ViewUtils.visible(signRecommendCd);
            ViewUtils.visible(bookIntroductionRl);
        }
    }

    private void refreshHistory() {
        // Redraws the header from current state. Status "1" shows the activity banner through
        // showSignRecommend. Status "0" shows the sign image without the introduction. Before any
        // model arrives the banner is left as it is. The reading record comes from
        // BookShelfManager's latest history and is hidden when there is none.
        ViewUtils.gone(bottomSelected);
        if (bookShelfModel != null) {
            String status = bookShelfModel.getUserSign().getStatus();
            if (status.equals("1")) {
                showSignRecommend();
            } else if (status.equals("0")) {
                ViewUtils.visible(signRecommendCd);
                ViewUtils.gone(bookIntroductionRl);
                com.bumptech.glide.Glide.with(getActivity())
                        .load(bookShelfModel.getUserSign().getWebface())
                        .placeholder(R.drawable.icon_community_list)
                        .into(mImageIv);
            }
        }
        readHistory = BookShelfManager.getInstance().getLatestHistory();
        if (readHistory != null) {
            ViewUtils.visible(readScheduleCd);
            imageLoader.displayImage(historyBookFace, readHistory.imageUrl);
            historyBookName.setText(readHistory.bookName);
            historyBookChapter.setText(readHistory.menuName + "");
            historyBookSchedule.setText(readHistory.percent);
        } else {
            ViewUtils.gone(readScheduleCd);
        }

    }

    public void openBook(BookInfo book) {
        // Starts the reader from the host activity, passing the book as the "bookInfo" extra.
        Intent intent = new Intent(getActivity(), BookReadActivity.class);
        intent.putExtra("bookInfo", book);
        getActivity().startActivity(intent);
    }

    /**
     * 删除被选中的书
     */
    public void deleteSelected() {
        // Joins the selected ids in list order with commas, so selected ids 12 and 30 give
        // "12,30", and records them in selectedIds. With none selected it only shows a toast. The
        // non-cancelable dialog stays until the MSG_DEL_COLLECT reply dismisses it.
        if (books != null && (!books.isEmpty())) {
            String idstr = "";
            selectedIds.clear();
            for (int i = 0; i < books.size(); i++) {
                if (books.get(i).isDelete) {
                    if (idstr.equals("")) {
                        idstr = books.get(i).bookId + "";
                    } else {
                        idstr += "," + books.get(i).bookId;
                    }
                    selectedIds.add(books.get(i).bookId);
                }
            }
            if (!idstr.equals("")) {
                deleteDialog = new LoadingDialog(getActivity()).cancelable(false).message(R.string.deleting_collection).show();
                deleteTask = new BookCollectDelTask(getActivity(), handler, idstr);
                deleteTask.execute();
            } else {
                showToast(R.string.no_select_book);
            }
        }
    }

    private void loadHistoryCache() {
        // Failed history uploads saved as JSON are re-sent with argument 2 unless the value is
        // empty or "{}". handleMessage removes the value once the task reports 2.
        String errorJson = PreferenceUtil.getString(getActivity(), "ERROR_BOOK_NET_HISTORY_JSON", "{}");
        if (!TextUtils.isEmpty(errorJson) && !errorJson.equals("{}")) {
            historyUploadTask = new HistoryUploadTask(handler, errorJson);
            historyUploadTask.execute(2);
        }
    }

    /**
     * Inner class, so it reads the fragment's channelGift and menuPopup and calls enterEditMode
     * and trackEvent.
     */
    public class MenuPopupWindow extends PopupWindow {
        private View contentView;
        private int popupHeight;
        private int popupWidth;

        @BindView(R.id.menu_package_tv)
        TextView menuPackageTv;
        @BindView(R.id.menu_history_tv)
        TextView menuHistoryTv;
        @BindView(R.id.menu_edit_tv)
        TextView menuEditTv;

        public MenuPopupWindow() {
            super();
            // The content is inflated and bound here, and init measures it before the popup is
            // first shown.
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_home_menu, null);
            setContentView(contentView);
            ButterKnife.bind(this, contentView);
            init();
        }

        private void init() {
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setTouchable(true);
            setOutsideTouchable(true);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Measured once with UNSPECIFIED specs so that popupWidth is known before showing,
            // which showUp needs in order to right-align the popup.
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            popupHeight = contentView.getMeasuredHeight();
            popupWidth = contentView.getMeasuredWidth();
        }


        public void showUp(View v) {
            // The package row is shown only while the latest channel gift has status true, so
            // channelGift is set whenever that row can be tapped.
            if (channelGift != null && channelGift.isStatus()) {
                ViewUtils.visible(menuPackageTv);
            } else {
                ViewUtils.gone(menuPackageTv);
            }
            int[] location = new int[2];
            v.getLocationOnScreen(location);

            // The x offset puts the popup's right edge 30 px inside the anchor's right edge.
            // Example: a 1080 px toolbar and a 300 px popup give 750, so the popup ends at 1050.
            // The y offset lifts it 10 px.
            showAsDropDown(v, v.getMeasuredWidth() - popupWidth - 30, -10);

        }

        @OnClick({R.id.menu_package_tv, R.id.menu_history_tv, R.id.menu_edit_tv})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.menu_package_tv:
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // Each row dismisses the popup through the fragment's menuPopup field, which
                    // holds the popup built by the latest more tap.
                    intent.putExtra("EXTRA_UMENG_PAGE_URL", channelGift.getUrl());
                    FragmentBookShelf.this.startActivity(intent);
                    menuPopup.dismiss();
                    break;
                case R.id.menu_history_tv:
                    trackEvent("RecordEvent");
                    Intent intent2 = new Intent(getActivity(), ReadHistoryActivity.class);
                    FragmentBookShelf.this.startActivity(intent2);
                    menuPopup.dismiss();
                    break;
                case R.id.menu_edit_tv:
                    enterEditMode();
                    menuPopup.dismiss();
                    break;
            }
        }
    }
}
