/*
 * Runs the home screen: a pager of four fragments (shelf, city, discover, user) that cannot be
 * swiped and is driven by a bottom TabLayout whose tabs get custom icon, title and prompt-dot
 * views. onCreate builds the tabs first, then initData starts background work: the update check,
 * the book-update and community notifications, a repeat login, the red point and the sign mission.
 * Each of these posts a Message to handleMessage, which shows dialogs, system notifications or the
 * user tab's dot. TAB_* constants reach pager positions only through the fragments list in
 * selectTab and isTabSelected. The single dialog field is shared by the update and exit dialogs.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.huawei.android.hms.agent.HMSAgent;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.FragmentPageAdapter;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.CommunityCommentNotification;
import com.ralnelin.reader.been.Featured;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.SignMission;
import com.ralnelin.reader.been.UpdateApp;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.cache.CacheStore;
import com.ralnelin.reader.common.AppConfig;
import com.ralnelin.reader.common.AppManager;
import com.ralnelin.reader.common.AppUpdater;
import com.ralnelin.reader.common.PreferenceUtil;
import com.ralnelin.reader.common.ReaderApplication;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.fragment.FragmentBookCity;
import com.ralnelin.reader.fragment.FragmentBookShelf;
import com.ralnelin.reader.fragment.FragmentDiscover;
import com.ralnelin.reader.fragment.FragmentUser;
import com.ralnelin.reader.logic.BookUpdateAlertTask;
import com.ralnelin.reader.logic.CommunityNotificationTask;
import com.ralnelin.reader.logic.ConfigTask;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.logic.UserLoginTask;
import com.ralnelin.reader.util.DateUtil;
import com.ralnelin.reader.util.Logger;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.StringUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.widget.ReaderViewPager;
import com.ralnelin.reader.widget.TipDialog;
import com.minggo.pluto.logic.RequestBuilder;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */
public class IndexActivity extends BaseActivity {

    /**
     * Marker annotation on the parameters of selectTab and isTabSelected, tagging them as taking
     * one of the TAB_* constants; it declares no elements.
     */
    private @interface TabTarget {
    }

    /**
     * These are tab identifiers, not pager indexes. selectTab and isTabSelected translate them, so
     * TAB_BOOK_CITY resolves to position 1 because bookCityFragment is added second in setupTabs.
     * TAB_BOOK_SHELF and TAB_BOOK_CITY are also read from the "prop_mission" extra in onNewIntent.
     */
    public static final int TAB_BOOK_SHELF = 1001;
    public static final int TAB_BOOK_CITY  = 1002;
    public static final int TAB_DISCOVER   = 1003;
    public static final int TAB_USER       = 1004;
    @BindView(R.id.vp_index)          ReaderViewPager viewPager;
    @BindView(R.id.tl_TabLayout)      TabLayout       tl_TabLayout;
    // 版本号
    private              int          versionCode;
    // 版本更新查询渠道号
    private              String       channel;
    /**
     * Read from the package info in checkAppUpdate and sent with versionCode to the update query;
     * versionCode also decides in handleMessage whether the server's version is newer.
     */
    private              String       versionName;
    /**
     * Shared by the update dialog and both exit dialogs. Each new dialog overwrites the reference,
     * and the click listeners dismiss whatever this field holds at click time.
     */
    private TipDialog dialog;
    /**
     * Pager order is shelf, city, discover, user. Index i here must match tabTitles[i],
     * tabIcons[i] and the tab at position i, so all three must be reordered together.
     */
    private        List<Fragment> fragments   = new ArrayList<>();
    /**
     * 底部tab标题
     */
    private        int[]          tabTitles   = {R.string.index_bottom_tab_book_shelf, R.string.index_bottom_tab_book_city, R.string.index_bottom_tab_discover, R.string.index_bottom_tab_user};
    /**
     * 底部tab图标
     */
    private        int[]          tabIcons    = {R.drawable.selector_index_bookshelf, R.drawable.selector_index_feature, R.drawable.selector_index_discover, R.drawable.selector_index_mine};
    /**
     * Each instance is created once in setupTabs. It is kept so TAB_* constants can be mapped to
     * positions and so calls such as onActivityResult and updateFeaturedNotice can be forwarded.
     */
    private FragmentBookCity     bookCityFragment;
    private FragmentBookShelf    bookShelfFragment;
    private FragmentUser         userFragment;
    private FragmentDiscover     discoverFragment;
    /**
     * 每个 fragment 对应 tab 的提示点
     */
    private Map<Fragment, View>  promptDotViews;
    /**
     * 业务版本 id 默认
     */
    private        String         productId   = "0";
    /**
     * 检查软件更新
     */
    private static final int MSG_APP_UPDATE = 1005;

    /**
     * Order matters: setupTabs fills fragments and promptDotViews, which selectTab and the
     * handlers for initData's replies depend on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        ButterKnife.bind(this);
        // Must exist before setupTabs fills it; setTabDotVisible looks dots up here.
        promptDotViews = new HashMap<>();

        setupTabs();
        initData();
        // Written unconditionally on every creation of this activity.
        PreferenceUtil.putString(this, "USER_CONFIG", "ADVACNED_READ", "1");


        // 默认选中书城
        boolean signMissionFlag = PreferenceUtil.getBoolean(this, "SP_SIGN_MISSION_FLAG", false);
        boolean neverOpen = PreferenceUtil.getBoolean(this, "SP_BOOL_NEVER_OPEN_CHOICENESS", true);
        // The city tab opens on the very first launch (that flag defaults to true) or once after
        // the sign-mission flag was set. Both flags are then cleared, so later launches stay on
        // page 0, the shelf.
        if (neverOpen || signMissionFlag) {
            PreferenceUtil.putBoolean(context, "SP_SIGN_MISSION_FLAG", false);
            PreferenceUtil.putBoolean(this, "SP_BOOL_NEVER_OPEN_CHOICENESS", false);
            selectTab(TAB_BOOK_CITY);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the share SDK so its pending share or login operations receive
        // their result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // the user tab starts the recharge from this activity: its result goes on to the tab
        if (requestCode == C.R_RECHARGE) userFragment.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Logs in again in the background with the stored user's name, password and encryptId; nothing
     * is sent when no user is stored.
     */
    private void syncUserInfo() {
        User user = UserManager.getUser(this);
        Logger.log("user:" + user);
        if (user != null) {
            new UserLoginTask(this, handler, user.userName, user.password, user.encryptId, true).execute();
        }
    }

    /**
     * Only for a logged-in user. The reply is a Long timestamp, which the w_RedPoint case compares
     * with the time the user tab was last opened.
     */
    private void requestRedPoint() {
        if (UserManager.isLogin(context)) {
            new RequestBuilder(handler, Long.class, RequestBuilder.RequestMode.GET__MODEL__ONLY_NETWORK)
                    .setParamClass(MyParam.RedPointParam.class)
                    .addParams(RequestParams.createParams())
                    .addParam("encryptId", UserManager.getUser(this).getEncryptId()).execute();
        }
    }

    /**
     * Sent whether or not anyone is logged in, using whatever UserManager.getEncryptId returns;
     * the SignMission reply reaches the w_SignMission case.
     */
    private void requestSignMission() {
        new RequestBuilder(handler, SignMission.class, RequestBuilder.RequestMode.GET__MODEL__ONLY_NETWORK)
                .setParamClass(MyParam.SignMissonParam.class)
                .addParams(RequestParams.createParams())
                .addParam("encryptId", UserManager.getEncryptId()).execute();
    }


    /**
     * setIntent keeps getIntent in step with the newest intent. A "prop_mission" of TAB_BOOK_SHELF
     * or TAB_BOOK_CITY switches tabs, while the default 1 or any other value keeps the current
     * tab. For example, the book-update notification built in handleMessage sends TAB_BOOK_SHELF.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Logger.log("10000", "onNewIntent");
        if (intent != null) {
            int intExtra = intent.getIntExtra("prop_mission", 1);
            if (intExtra == TAB_BOOK_SHELF) {
                selectTab(IndexActivity.TAB_BOOK_SHELF);
            } else if (intExtra == TAB_BOOK_CITY){
                selectTab(IndexActivity.TAB_BOOK_CITY);
            }

        }
    }

    /* 查询更新书籍通知 */
    private void requestCollectUpdateNotification() {
        //如果已经登录，就查询更新书籍的通知
        boolean isAllowtoReminder = PreferenceUtil.getBoolean(this, "IS_BOOK_COLLECT_UPDATE_NOTIFICATION", true);
        // Needs both a logged-in user and the reminder preference, which defaults to true.
        if (UserManager.isLogin(this) && isAllowtoReminder) {
            String encryptId = UserManager.getEncryptId();
            // The last-exit time is kept under a per-user key. On the first check it is seeded
            // with the current time, so that moment becomes the reference sent to the task.
            String lastExitKey = MessageUtils.getUserKey("last_exit_time");
            if (!PreferenceUtil.contains(this, lastExitKey)) {
                // 如果没有值，保存当前时间
                PreferenceUtil.putString(this, lastExitKey, "" + (DateUtil.now()));
            }
            String lastExitTime = PreferenceUtil.getString(this, lastExitKey, "" + (DateUtil.now()));
            new BookUpdateAlertTask(getHandler(), encryptId, lastExitTime).execute();
        }
    }

    /**
     * 查询社区评论通知
     */
    private void requestCommunityNotification() {
        // Needs both the community-notification preference, which defaults to true, and a
        // logged-in user.
        boolean allowCommunityNotificaton = PreferenceUtil.getBoolean(this, "SP_BOOL_COMMUNITY_NOTIFICATION", true);
        if (UserManager.isLogin(this) && allowCommunityNotificaton) {
            String contentUrl = MessageUtils.getCommunityParam(this);
            new CommunityNotificationTask(getHandler(), contentUrl).execute();
        }
    }


    private void setupTabs() {
        bookCityFragment = new FragmentBookCity();
        bookShelfFragment = new FragmentBookShelf();
        userFragment = new FragmentUser();
        discoverFragment = new FragmentDiscover();

        fragments.add(bookShelfFragment);
        fragments.add(bookCityFragment);
        fragments.add(discoverFragment);
        fragments.add(userFragment);

        FragmentPageAdapter adapter = new FragmentPageAdapter(this, getSupportFragmentManager(), fragments, tabTitles);
        // Swiping is disabled, so the page changes only through tab taps or selectTab.
        viewPager.setScrollable(false);
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page and links selection both ways; the
        // loop below replaces each tab's view.
        tl_TabLayout.setupWithViewPager(viewPager);
        // With the limit equal to the page count, all four fragments stay attached, so switching
        // tabs never recreates them.
        viewPager.setOffscreenPageLimit(fragments.size());
        // 底部导航栏选中颜色
        int grayColor = ContextCompat.getColor(this, R.color.common_secondary_font3);
        int primaryColor = ContextCompat.getColor(this, R.color.primary_font);

        // ColorStateList uses the first state set that matches. Selected or pressed titles get the
        // primary colour, and the empty set at the end catches everything else; putting the empty
        // set first would make every title gray.
        int[] colors = {primaryColor, primaryColor, grayColor};
        int[][] states = new int[colors.length][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_pressed};
        states[2] = new int[]{};

        ColorStateList colorStateList = new ColorStateList(states, colors);

        // 为每个 tab 设置自定义的图标、标题及颜色
        for (int i = 0; i < tl_TabLayout.getTabCount(); i++) {
            android.support.design.widget.TabLayout.Tab tab = tl_TabLayout.getTabAt(i);
            View tabView = this.getLayoutInflater().inflate(R.layout.item_tab_layout, null);

            ImageView iconView = (ImageView) tabView.findViewById(R.id.iv_TabIcon);
            iconView.setImageResource(tabIcons[i]);

            TextView titleView = (TextView) tabView.findViewById(R.id.tv_TabText);
            titleView.setTextColor(colorStateList);
            titleView.setText(tabTitles[i]);

            // Keyed by fragment so setTabDotVisible can reach a tab's dot without knowing its
            // position.
            promptDotViews.put(fragments.get(i), tabView.findViewById(R.id.iv_prompt_dot));

            // Marks the first tab's view selected up front to match the pager's starting page 0,
            // since no selection callback has fired yet.
            if (i == 0) {
                tabView.setSelected(true);
            }
            if (tab != null) {
                tab.setCustomView(tabView);
            }
        }

        tl_TabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The pager is moved first so isTabSelected sees the new page. Opening the user
                // tab hides its dot and stores now as USER_MESSAGE_TIME, so a red-point timestamp
                // not later than this moment no longer shows the dot.
                viewPager.setCurrentItem(tab.getPosition(), false);
                if (isTabSelected(TAB_USER)) {
                    setTabDotVisible(userFragment, false);
                    PreferenceUtil.putLong(IndexActivity.this, "USER_CONFIG", "USER_MESSAGE_TIME", DateUtil.now());
                }
            }

            @Override public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Tapping the city tab again while it is selected refreshes its current page.
            @Override public void onTabReselected(TabLayout.Tab tab) {
                if (isTabSelected(TAB_BOOK_CITY)) {
                    bookCityFragment.refreshCurrentPage();
                }
            }
        });
    }

    /**
     * Throws NullPointerException for a fragment without an entry, such as one not in fragments or
     * any call before setupTabs has run.
     */
    private void setTabDotVisible(Fragment fragment, boolean visible) {
        promptDotViews.get(fragment).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取版本信息,并且检查版本更新
     */
    private void checkAppUpdate() {
        // If the package lookup fails, versionName stays null and versionCode stays 0, and the
        // query still runs with those values.
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }

        AppConfig appConfig = AppConfig.getInstance();
        channel = appConfig.getChannel();
        productId = appConfig.getProductId();

        // The network query runs on a plain thread and hands its result to the UI thread through
        // the handler. If the query throws, msg.what stays 0 and obj stays null, so the message
        // matches no case in handleMessage.
        new Thread() {
            @Override public void run() {
                Message msg = new Message();
                try {
                    UpdateApp info = UpdateApp.get(channel, productId, versionName, versionCode, UserManager.getEncryptId());
                    msg.what = MSG_APP_UPDATE;
                    msg.obj = info;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getHandler().sendMessage(msg);
            }
        }.start();
    }

    @Override
    public void handleMessage(Message msg) {
        // Handles the replies to initData's requests. The what codes are resource ids or the plain
        // numbers 1005 and 1010.
        switch (msg.what) {
            case MSG_APP_UPDATE: {
                // 版本更新
                final UpdateApp app = (UpdateApp) msg.obj;
                // An update is offered only when the server's version code is higher. For example,
                // installed 41 and server 42 shows the dialog, while a null reply or an equal code
                // shows nothing.
                if (app != null && versionCode < app.getVersionCode()) {
                    // The update details go into static fields of ReaderApplication, so they
                    // outlive this activity.
                    ReaderApplication.hasNewVersion = true;
                    ReaderApplication.updateUrl = app.getDownloadUrl();
                    ReaderApplication.updateLog = app.getUpdateLog();
                    ReaderApplication.newVersionCode = app.getVersionCode();
                    // Any dialog the shared field holds, such as an exit prompt, is closed before
                    // the update dialog replaces it.
                    if (dialog != null) {
                        dialog.cancel();
                        dialog.dismiss();
                    }

                    final AppUpdater updater = AppUpdater.getInstance();
                    updater.bind(this, tl_TabLayout);
                    updater.setUpdateInfo(ReaderApplication.updateUrl, ReaderApplication.updateLog, ReaderApplication.newVersionCode,
                            true);

                    dialog = new TipDialog(this, R.style.readerDialog, 3,
                            getString(R.string.version_update), ReaderApplication.updateLog,
                            new TipDialog.DialogClickListener() {
                        @Override public void onDialogClick(int which) {
                            // Button 1 declines. When getIs_coerce() is 1, declining also finishes
                            // this activity through the base back handling and exits the app.
                            // Button 2 starts the download through the updater bound above.
                            if (which == 1) {
                                dialog.cancel();
                                dialog.dismiss();
                                if (app.getIs_coerce() == 1) {
                                    IndexActivity.super.onBackPressed();
                                    AppManager.getInstance().exitApp();
                                }
                            } else if (which == 2) {
                                dialog.cancel();
                                dialog.dismiss();
                                updater.startUpdate();
                            }
                        }
                    });
                    dialog.show();
                }
                break;
            }
            case R.id.w_RedPoint: {
                if (msg.obj != null) {
                    // The dot shows when the server timestamp is later than the stored user-tab
                    // visit time. With nothing stored the default is 0, so any positive timestamp
                    // shows it.
                    Long timestamp = (Long) msg.obj;
                    long serverTime = PreferenceUtil.getLong(this, "USER_CONFIG", "USER_MESSAGE_TIME", 0l);
                    if (serverTime < timestamp) {
                        setTabDotVisible(userFragment, true);
                    }
                }
                break;
            }

            case R.id.w_SignMission: {
                if (msg.obj != null) {
                    SignMission obj = (SignMission) msg.obj;
                    // Status "0" or "1" shows the dot and persists C.signMissionDotKey().
                    if (obj.getStatus().equals("0") || obj.getStatus().equals("1")) {
                        setTabDotVisible(userFragment, true);
                        PreferenceUtil.putBoolean(context, C.signMissionDotKey(), true);
                    }
                }
            }
            break;
            case R.id.w_CommunityNotification: {
                // Each item becomes its own system notification with id 200000 plus its index, so
                // items in one batch get distinct ids; three items use 200000 to 200002. A later
                // batch reuses the same ids.
                if(MessageUtils.hasList(msg)) {
                    List<CommunityCommentNotification> data = (List<CommunityCommentNotification>) MessageUtils.getList(msg);
                    for (int noteId = 0; noteId < data.size(); noteId++) {
                        CommunityCommentNotification item  = data.get(noteId);
                        Intent intent =  CommunityCommentDetailActivityAutoBundle.createIntentBuilder(item.comment,""+item.commentRid).createIntent(this);
                        MessageUtils.showNotification(this, item.message,200000+noteId,intent);
                    }
                }
                break;
            }
            case 1010: {
                if (msg.obj instanceof Result) {
                    Intent intent;
                    int updateCount;

                    Result result = (Result) msg.obj;
                    // Content that is not a number counts as 0, so no notification is shown.
                    try {
                        updateCount = Integer.parseInt(result.content);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        updateCount = 0;
                    }

                    if (updateCount > 0) {
                        String msgText = this.getString(R.string.app_Setting_Notification_BookCollectUpdate_Message, updateCount);
                        // Tapping reopens this activity with SINGLE_TOP. If it is already on top,
                        // onNewIntent receives TAB_BOOK_SHELF and switches to the shelf.
                        intent = new Intent(this, IndexActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("EXTRA_BOOL_IS_BOOK_COLLECTION", true);
                        intent.putExtra("prop_mission", TAB_BOOK_SHELF);
                        MessageUtils.showNotification(this, msgText, 1319,
                                intent);
                    }
                }
                break;
            }
            case R.id.w_CollectFeatureFloat: {
                if(MessageUtils.hasList(msg)) {
                    // Only a message that carries a list is forwarded to the user fragment.
                    List<Featured> featuredList = (List<Featured>) MessageUtils.getList(msg);
                    userFragment.updateFeaturedNotice(featuredList);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override public void onBackPressed() {
        // The shelf fragment can consume back first. Otherwise an exit confirmation is always
        // shown instead of leaving right away.
        if (bookShelfFragment.handleBackPressed()) return;
        //    首页弹出提示：
        //    -- 如果，有广告，就弹出广告-web弹出框
        //    -- 如果没有，就弹出一般提示框
        String string = getString(R.string.exit_tips, getString(R.string.app_name));
        // A cached "exit_featured" JSON, when present, supplies an ad for the exit dialog.
        String local = CacheStore.getInstance().get("exit_featured");
        Featured local_featured = null;
        boolean isTimeOut = true;
        if (!StringUtils.isEmpty(local)) {
            local_featured = new Gson().fromJson(local, Featured.class);

            if (local_featured != null) {
                Logger.log("10000", "\u73b0\u5728\u65f6\u95f4" + System.currentTimeMillis() / 1000 +"\u5f97\u5230\u7684\u65f6\u95f4"+ local_featured.endTime);
                // endTime is compared in epoch seconds. With endTime 1000 and now 1200 the ad has
                // expired and the plain dialog is used; an endTime equal to now still counts as
                // live.
                isTimeOut = Long.parseLong(local_featured.endTime) < System.currentTimeMillis() / 1000 ? true : false;
            }
        }

        if (local_featured != null && !isTimeOut) {
            // 弹出广告
            final Featured featuredAd = local_featured;
            // This variant also gets the ad's webfacelocal and an ad click listener. Tapping the
            // ad opens featuredAd.url in a web view and closes the dialog.
            dialog = new TipDialog(this, R.style.readerDialog, 13, getString(R.string.exit_tips_title),
                    string, new TipDialog.DialogClickListener() {
                @Override public void onDialogClick(int which) {
                    // Button 1 only closes the dialog. Button 2 runs the base back handling and
                    // then exits the whole app.
                    if (which == 1) {
                        dialog.cancel();
                        dialog.dismiss();
                    } else if (which == 2) {
                        dialog.cancel();
                        dialog.dismiss();
                        // The superclass method is called directly because this class's override
                        // would only show the dialog again.
                        IndexActivity.super.onBackPressed();
                        AppManager.getInstance().exitApp();
                    }
                }
            }, local_featured.webfacelocal, new TipDialog.OnAdClickListener(){

                @Override public void onAdClick() {
                    Intent intent = WebViewActivityAutoBundle.createIntentBuilder().url(featuredAd.url).createIntent(IndexActivity.this);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                    dialog.cancel();
                    dialog.dismiss();
                }
            });
        } else {
            //                    -- 如果没有，就弹出一般提示框
            dialog = new TipDialog(this, R.style.readerDialog, 3,
                    getString(R.string.exit_tips_title), string, new TipDialog.DialogClickListener() {
                @Override public void onDialogClick(int which) {
                    if (which == 1) {
                        dialog.cancel();
                        dialog.dismiss();
                    } else if (which == 2) {
                        dialog.cancel();
                        dialog.dismiss();
                        IndexActivity.super.onBackPressed();
                        AppManager.getInstance().exitApp();
                    }
                }
            });
        }
        // Both branches assign the shared field, so this shows whichever dialog was just built.
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the application's resource manager and the HMS agent once the home screen is
        // destroyed.
        ReaderApplication.getInstance().getResourceManager().release();
        HMSAgent.destroy();
    }

    private void initData() {
        // All requests start at once and none waits for another, so their replies may reach
        // handleMessage in any order.
        checkAppUpdate();
        requestCollectUpdateNotification();
        requestCommunityNotification();
        syncUserInfo();
        requestRedPoint();
        requestSignMission();
        new ConfigTask(handler).execute();
    }

    /**
     * 弹出提示框是否正在显示
     */
    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * 选中索引页
     *
     * @param tabTarget 索引页tag
     */
    public void selectTab(@TabTarget int tabTarget) {
        // Finds the position by looking up the matching fragment in the list, so TAB_DISCOVER
        // gives 2. An unknown constant or an empty list leaves -1 and nothing happens.
        int index = -1;
        if (!fragments.isEmpty()) {
            switch (tabTarget) {
                case TAB_BOOK_SHELF:
                    index = fragments.indexOf(bookShelfFragment);
                    break;
                case TAB_BOOK_CITY:
                    index = fragments.indexOf(bookCityFragment);
                    break;
                case TAB_DISCOVER:
                    index = fragments.indexOf(discoverFragment);
                    break;
                case TAB_USER:
                    index = fragments.indexOf(userFragment);
                    break;
            }
        }

        if (index != -1 && viewPager != null) {
            // Switches without animation; the TabLayout follows through the link made by
            // setupWithViewPager.
            viewPager.setCurrentItem(index, false);
        }
    }

    /**
     * 当前tab是否被选中
     * @param tabTarget tab索引
     * @return true if tab is selected, false otherwise.
     */
    public boolean isTabSelected(@TabTarget  int tabTarget) {
        // Compares the type of the fragment on the current page rather than positions, so it stays
        // correct if the list order changes; an unknown constant returns false.
        if (viewPager != null) {
            int currentIndex = viewPager.getCurrentItem();
            // Guards against a current item past the end of the list, for example before setupTabs
            // has added the fragments.
            if (currentIndex < fragments.size()) {
                Fragment fragment = fragments.get(currentIndex);
                switch (tabTarget) {
                    case TAB_BOOK_SHELF: {
                        if (fragment instanceof FragmentBookShelf) {
                            return true;
                        }
                        break;
                    }

                    case TAB_BOOK_CITY: {
                        if (fragment instanceof FragmentBookCity) {
                            return true;
                        }
                        break;
                    }

                    case TAB_DISCOVER: {
                        if (fragment instanceof FragmentDiscover) {
                            return true;
                        }
                        break;
                    }

                    case TAB_USER: {
                        if (fragment instanceof FragmentUser) {
                            return true;
                        }
                        break;
                    }
                }
            }
        }
        return false;
    }
    /**
     * 设置tab的可见性。
     * @param isVisible  是否可见
     */
    public void setTabLayoutVisible(boolean isVisible) {
        if (isVisible) {
            ViewUtils.visible(tl_TabLayout);
        } else {
            ViewUtils.gone(tl_TabLayout);
        }
    }

}
