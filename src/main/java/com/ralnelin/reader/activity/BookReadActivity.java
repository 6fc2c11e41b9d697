/*
 * Runs the book reading screen. It binds a PageView to a PageController, reads the book and target
 * chapter from the launching intent, and starts background tasks that all report back through one
 * MessageHandler. Loading goes from an optional book-detail request to the chapter-list request.
 * The menu result then opens the book or jumps to a chapter, and the controller's onMenusReady
 * starts an auto-buy check whose result refreshes the page. Flags armed in onResume (orderPending,
 * readFinishPending, reloadMenus) are consumed by the controller's state callbacks to open the
 * order or finish screens. Two timers poll the login state and record reading time, and onDestroy
 * cancels the timers, tasks and controller.
 */
package com.ralnelin.reader.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.BatchOrder;
import com.ralnelin.reader.been.BookHistory;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.BookMenu;
import com.ralnelin.reader.been.ReadActivityTip;
import com.ralnelin.reader.common.PreferenceUtil;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.listener.BatchOrderListener;
import com.ralnelin.reader.listener.PageStateListener;
import com.ralnelin.reader.logic.AddOrderTask;
import com.ralnelin.reader.logic.AutoBuyTask;
import com.ralnelin.reader.logic.BatchOrderTask;
import com.ralnelin.reader.logic.BookCollectAddTask;
import com.ralnelin.reader.logic.BookDetailTask;
import com.ralnelin.reader.logic.BookMenuTask;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.logic.ReadHistoryTask;
import com.ralnelin.reader.readpage.BookReadMorePopuWin;
import com.ralnelin.reader.readpage.CoverInfoShowView;
import com.ralnelin.reader.readpage.PageController;
import com.ralnelin.reader.readpage.PageView;
import com.ralnelin.reader.readpage.ReadModeSelectPopupWin;
import com.ralnelin.reader.readpage.ReadSettingDialog;
import com.ralnelin.reader.readpage.ReadSpeechDialog;
import com.ralnelin.reader.service.BatchOrderDownServiceAutoBundle;
import com.ralnelin.reader.util.BookShelfManager;
import com.ralnelin.reader.util.DeviceUtil;
import com.ralnelin.reader.util.Logger;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ReadPrefs;
import com.ralnelin.reader.util.ScreenBrightnessUtil;
import com.ralnelin.reader.util.ScreenUtil;
import com.ralnelin.reader.util.StringUtils;
import com.ralnelin.reader.util.SystemBarUtil;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.widget.BatchOrderDialog;
import com.ralnelin.reader.widget.LoadingContentView;
import com.ralnelin.reader.widget.NumTipSeekBar;
import com.ralnelin.reader.widget.TipDialog;
import com.minggo.pluto.task.PlutoTask;
import com.minggo.pluto.logic.RequestBuilder;
import com.minggo.pluto.model.Result;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;
import com.zalnevex.autobundle.AutoBundle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.time.DateUtils;

/**
 * 阅读界面
 */
public class BookReadActivity extends AppCompatActivity implements View.OnClickListener,
        BatchOrderListener, PageStateListener
{
    /**
     * Page name passed to the analytics agent and the Logger in onResume and onPause, so both
     * calls report the same page.
     */
    private final String className = getClass().getSimpleName();
    /**
     * Request code checked in onActivityResult. On return, the font name and read mode are re-read
     * from preferences, and only the values that differ from the cached ones are applied.
     */
    public static final int REQUEST_SETTINGS = 1000;
    /**
     * Request code used when the order screen is started from onIndexChanged and
     * handleErrorAction. In onActivityResult, result code 1000 reloads the menus and any other
     * result sets the controller's load state to 2.
     */
    public static final int REQUEST_ORDER = 10001;

    /**
     * Book being read. It comes from the intent, is replaced by the detail result in the handler
     * or by a different book in onNewIntent, and gets its menuInfoList overwritten each time menus
     * load.
     */
    private BookInfo bookInfo;
    /**
     * Chapter index to open. It defaults to 0 from the intent and is overwritten by
     * onIndexChanged. The menu-loaded case passes it to openBook, or to loadMenu when reloadMenus
     * is set.
     */
    private int menuId = 0;
    /**
     * When true, onCreate fetches the book detail before the menus, even if menuId is 0.
     */
    private boolean isNeedRequestDetail = false;
    // 是否需要初始化当前阅读页位置
    private boolean isInitPagePos = false;

    /**
     * Book id kept apart from bookInfo so onNewIntent can tell whether a different book was
     * launched. It also forms part of the auto-buy preference key and the order screen's
     * arguments.
     */
    private int bookId;
    /**
     * Created by PageView.bindController in setupReader. It is released and set to null in
     * onDestroy.
     */
    private PageController pageController;
    /**
     * Timer polling for a repeated login. A new instance is created on every schedule, because a
     * cancelled java.util.Timer cannot take new tasks.
     */
    protected Timer loginTimer;
    /**
     * Timer recording reading time. It is cancelled in onPause and recreated by startReadTimer
     * from onResume.
     */
    protected Timer readTimer;

    /**
     * Top menu bar. Its visibility is the state that toggleMenu, dismissOverlays and hideMenus
     * test to decide whether the menus are open.
     */
    @BindView(R.id.read_abl_top_menu)
    RelativeLayout mAblTopMenu;

    @BindView(R.id.read_ll_bottom_menu)
    RelativeLayout mLlBottomMenu;

    /**
     * Drop-down of extra actions opened from the top bar. This activity is its click listener, so
     * its items arrive in onClick.
     */
    private BookReadMorePopuWin morePopup;

    @BindView(R.id.read_pv_page)
    PageView mPvPage;

    /**
     * Chapter-name tip shown while dragging the chapter seek bar. setPageTip fills it, and it is
     * hidden once a chapter is picked.
     */
    @BindView(R.id.read_tv_page_tip)
    TextView mTvPageTip;

    /**
     * Loading view handed to the controller in bindController, which drives it while content
     * loads.
     */
    @BindView(R.id.progressbarView1)
    LoadingContentView loadingContentView;

    private ReadSettingDialog readSettingDialog;
    /**
     * Dialog asking to add the book to the shelf on back. It is created fresh on each back press
     * while the book is not on the shelf.
     */
    private TipDialog tipDialog;// 阅读提示框
    /**
     * Loading dialog shared by showLoading and hideLoading. It is created on first use and
     * dismissed in onDestroy.
     */
    protected TipDialog loadingDialog;// 加载提示框
    /**
     * Batch download dialog. It is created in downloadBatch, filled or dismissed by the handler's
     * batch-price case, and dismissed in onBatchOrder.
     */
    private BatchOrderDialog batchOrderDialog;// 批量订阅

    /**
     * Handler for every task and request started here. It is created in setupReader, before
     * onCreate starts any task, so no result arrives without a target.
     */
    private Handler handler;

    /**
     * Read mode cached at setup so onActivityResult can compare it with the stored preference and
     * switch only on a change.
     */
    private int readMode;
    /**
     * Font name cached at setup. onActivityResult refreshes the page style only when the stored
     * name differs from this value.
     */
    public String fontName;

    /**
     * Single reused Toast, so a new message replaces the one on screen instead of queuing behind
     * it.
     */
    private Toast toast = null;
    /**
     * Stays true until the first successful auto-buy result. The cover or mode selection is
     * therefore shown only once per activity instance.
     */
    private boolean firstLoad = true;

    /**
     * Every task started here is added to this list, so onDestroy can cancel any that are still
     * running. Entries are never removed.
     */
    private List<PlutoTask> tasks = new ArrayList<PlutoTask>();

    // 轮询间隔
    private int loginCheckInterval = 1000;

    // 阅读时间检查间隔
    private int readTimeInterval = 1000;
    // 是否刚刚从后台到前台
    private boolean justResumed = false;

    // 是否未读完成
    private boolean readFinishPending = false;
    // 是否显示阅读提示
    private boolean showReadingTip = true;
    // 是否未下单（未跳转到下单界面）
    private boolean orderPending = false;
    // 是否需要重新加载目录（新付费）
    private boolean reloadMenus = false;

    // 阅读时间格式
    private SimpleDateFormat timeFormat;
    // 章节评论数
    @BindView(R.id.commentCountTv)
    TextView commentCountTv;
    /**
     * Comment-count badge. updateCommentCount shows it for positive counts and shows the plain
     * comment icon instead for zero or less.
     */
    @BindView(R.id.commentRel)
    RelativeLayout commentRel;

    @BindView(R.id.commentIv)
    ImageView commentIv;

    @BindView(R.id.day_or_night_iv)
    ImageView dayOrNightIv;

    /**
     * Activity tip icon. It is hidden in setupReader and onNewIntent, and shown only after a
     * successful tip response loads its image.
     */
    @BindView(R.id.activity_tip)
    ImageView activity_tip;

    /**
     * Static flag set true in onResume, so other classes can check it without a reference to this
     * activity.
     */
    public static boolean isForeground = false; // 判断是否处于前台

    // 是否为朗读模式
    private boolean ttsMode = false;
    /**
     * Mode selection popup. A new instance is built each time it is shown, from the cover click or
     * from showCoverOrModeSelect.
     */
    private ReadModeSelectPopupWin readModeSelectPopup;
    /**
     * Overlay showing the book cover over the first page. While it is showing, the volume keys do
     * not turn pages.
     */
    private CoverInfoShowView coverInfoView;

    /**
     * Parsed tip data. It stays null until a successful tip response, so a click on the icon
     * before then does nothing.
     */
    private ReadActivityTip activityTipData;
    /**
     * Used by the handler's tip case to convert the response content. It is created in onCreate
     * before loadActivityTip sends the request.
     */
    private Gson gson;

    /**
     * Chapter seek bar. Its progress is a 0-based chapter offset, so a progress of 4 loads chapter
     * 5.
     */
    @BindView(R.id.numTipBar)
    NumTipSeekBar numTipBar;

    /**
     * Root layout used as the anchor for the cover overlay and the mode selection popup.
     */
    @BindView(R.id.read_rl)
    View read_rl;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Window setup runs before setContentView so the window flags take effect when the layout
        // is attached.
        ScreenUtil.setupWindow(this);
        setContentView(R.layout.activity_book_read);

        // Both binders must run before setupReader, which reads the bound views such as mPvPage,
        // loadingContentView and read_rl.
        AutoBundle.bind(this);
        ButterKnife.bind(this);

        // setupReader must come first: it reads the intent into bookInfo and creates the handler
        // and controller that the next two calls and the loading branch use.
        setupReader();
        setupTopBar();
        setupListeners();

        // With a target menu or an explicit request, the detail is fetched first. The handler's
        // BookDetailTask.MSG_BOOK_DETAIL case then swaps in the fresh bookInfo and loads the
        // menus.
        if (menuId > 0 || isNeedRequestDetail)
        {
            loadBookDetail(bookInfo);
        }
        else
        {
            loadMenus();
        }

        // Created before loadActivityTip so the handler's tip case can parse the response whenever
        // it arrives.
        gson = new Gson();
        loadActivityTip();
        startLoginCheck();
        // Records the open time for this book in the shelf manager. onNewIntent does the same for
        // a newly launched book.
        BookShelfManager.getInstance().updateReadTime(bookInfo.bookId + "");
    }

    private void setupReader()
    {
        // 初始化数据
        bookInfo = (BookInfo) getIntent().getSerializableExtra("bookInfo");
        // The intent must carry a BookInfo, because bookInfo.bookId is read just below without a
        // null check.
        menuId = getIntent().getIntExtra("menuId", 0);
        isNeedRequestDetail = getIntent().getBooleanExtra(
                "isNeedRequestDetail", false);
        isInitPagePos = getIntent().getBooleanExtra("isInitPagePos", false);
        bookId = bookInfo.bookId;
        // Created on the main thread with the no-argument Handler constructor, so every task
        // result is handled on the UI thread.
        handler = new MessageHandler();

        // Tags the push agent with this book's id. It is repeated in onNewIntent, so each opened
        // book is tagged.
        registerPush();
        // 防止锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // This activity is passed as the PageStateListener, so the controller's onIndexChanged,
        // onShow and onHide calls land here.
        pageController = mPvPage.bindController(false, loadingContentView, this);

        // Must be assigned before updateDayNightIcon and the mode and font reads below, which all
        // go through it.
        readPrefs = ReadPrefs.getInstance();
        readSettingDialog = new ReadSettingDialog(this, pageController);
        updateDayNightIcon();

        readMode = readPrefs.getReadMode(this);
        fontName = readPrefs.getFontName(this);

        // Listens for the system's per-minute time tick so the page clock stays current. It is
        // unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(timeTickReceiver, filter);

        // Auto mode hands brightness to the system. Otherwise, auto is switched off and the stored
        // level is applied.
        if (readPrefs.isBrightnessAuto(this))
        {
            ScreenBrightnessUtil.startAutoBrightness(this);
        }
        else
        {
            ScreenBrightnessUtil.stopAutoBrightness(this);
            // Manual mode applies the stored level (a percentage of the system brightness).
            ScreenBrightnessUtil.setBrightness(this,
                    ScreenBrightnessUtil.toBrightnessValue(this, readPrefs.getBrightness(this) / 100.0));
        }

        // The cover overlay is attached to read_rl. Clicking the cover opens the mode selection
        // only on the reader's first use.
        coverInfoView = new CoverInfoShowView(this, read_rl);
        coverInfoView.setCoverClickListener(new CoverInfoShowView.CoverClickListener()
        {
            @Override
            public void onCoverClick()
            {
                // 第一次打开阅读器，显示阅读模式选择
                if (readPrefs.isModeFirst(BookReadActivity.this))
                {
                    readModeSelectPopup = new ReadModeSelectPopupWin(
                            BookReadActivity.this, pageController);
                    readModeSelectPopup.show(read_rl);
                }
            }
        });
        // 语音朗读控制Dialog
        speechDialog = new ReadSpeechDialog(this, pageController);
        // The speech engine is set up at creation even outside TTS mode, so the TTS action and the
        // volume-key check can use it at any time.
        speechDialog.initSpeech();
        // The tip icon stays hidden until the tip request succeeds.
        ViewUtils.gone(activity_tip);
    }

    /**
     * Pads the top menu down by the status bar height when the status bar is visible, so the menu
     * sits below it. It then hides the menus once the page view has laid out.
     */
    private void setupTopBar()
    {
        if (!ScreenUtil.isStatusBarHidden(this))
        {
            mAblTopMenu.setPadding(0, ScreenUtil.getStatusBarHeight(this), 0, 0);
        }

        // Posted to the page view so hideMenus runs after the first layout pass, when the menu
        // views and system bars can be hidden.
        mPvPage.post(new Runnable()
        {
            @Override
            public void run()
            {
                hideMenus();
            }
        });

        SystemBarUtil.setupStatusBar(this);
    }

    private PushAgent pushAgent;

    /**
     * Adds the tags "BookId" and the book id to the push agent. The callback ignores the result,
     * so a failed tag change goes unnoticed here.
     */
    private void registerPush()
    {
        pushAgent = PushAgent.getInstance(this);
        pushAgent.getTagManager().addTags(new TagManager.TCallBack()
        {
            @Override
            public void onMessage(boolean arg0, ITagManager.Result arg1)
            {
            }
        }, "BookId", "" + bookInfo.bookId);

    }

    private void setupListeners()
    {
        // 菜单窗口
        morePopup = new BookReadMorePopuWin(this, this);
        // Closes the popup as soon as its content loses focus.
        morePopup.getContentView().setOnFocusChangeListener(
                new View.OnFocusChangeListener()
                {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus)
                    {
                        if (!hasFocus)
                        {
                            morePopup.dismiss();
                        }
                    }
                });

        // Reacts to controller events. Progress moves the seek bar, ready menus start an auto-buy
        // check for the current chapter, and page changes drive speech in TTS mode.
        pageController.setPageListener(new PageController.PageListener()
        {
            @Override
            public void onProgressChanged(int progress)
            {
                if (pageController.getState() != 1 && pageController.getState() == 3)
                {
                }
                // The seek bar is scaled to the chapter count. With 20 menus and progress 7, the
                // bar shows position 7 of 20. Nothing is updated before any menus exist.
                if (pageController.getMenus().size() > 0)
                {
                    numTipBar.updateProgress(pageController.getMenus().size(), progress);
                }
            }

            @Override
            public void onMenusReady(List<BookMenu> menus, int menuIndex)
            {
                if (pageController.getState() != 1 && pageController.getState() == 3)
                {
                }
                // The auto-buy result comes back with what 10001, and the handler's case for it
                // refreshes the page. An empty or null list starts no task.
                if (menus != null && menus.size() > 0)
                {
                    AutoBuyTask task = new AutoBuyTask(BookReadActivity.this,
                            handler, 10001,
                            bookInfo.bookId + "", menus, menuIndex);
                    tasks.add(task);
                    task.execute();
                }

                // Converts the controller's 1-based current index to a list position. With current
                // index 3, the comment count comes from entry 2.
                updateCommentCount(pageController.getMenus().get(
                        pageController.getCurrentMenuIndex() - 1));
            }

            @Override
            public void onMenuChanged(int newIndex)
            {

            }

            @Override
            public void onPageChanged(int oldIndex, int newIndex)
            {
                // In TTS mode each turned page is read aloud from its new index, so speech follows
                // the page.
                if (ttsMode)
                {
                    speechDialog.speak(newIndex);
                }
            }

            @Override
            public void onMenusUpdated(List<BookMenu> menus)
            {

            }

        });
        // A chosen position hides the chapter-name tip and loads chapter progress + 1. Progress 0
        // opens chapter 1.
        numTipBar.setOnProgressChangeListener(new NumTipSeekBar.ProgressChangeListener()
        {
            @Override
            public void onProgressChanged(int progress)
            {
                mTvPageTip.setVisibility(View.GONE);
                pageController.loadMenu(progress + 1);
            }

        });

        mPvPage.setTouchListener(new PageView.TouchListener()
        {
            @Override
            public void onCenterClick()
            {
                // In TTS mode a center tap opens the speech controls instead of the menus.
                // Otherwise the menus toggle only when the controller state is neither 1 nor 3.
                if (ttsMode)
                {
                    hideMenus();
                    speechDialog.show(mAblTopMenu);
                }
                else if (pageController.getState() != 1
                        && pageController.getState() != 3)
                {
                    toggleMenu(true);
                }
            }

            @Override
            public boolean canTurnPage()
            {
                // A tap first closes any open overlay, one per tap. Only when nothing was open
                // does the page turn.
                return !dismissOverlays();
            }

            @Override
            public void onTurnFinished()
            {
            }

            @Override
            public boolean canScrollPrev()
            {
                return true;
            }

            @Override
            public boolean canScrollNext()
            {
                return true;
            }

            @Override
            public boolean isTtsMode()
            {
                return ttsMode;
            }

        });

        // 阅读设置结束的回调。设置完之后隐藏菜单栏
        readSettingDialog
                .setOnDismissListener(new PopupWindow.OnDismissListener()
                {
                    @Override
                    public void onDismiss()
                    {
                        hideMenus();
                    }
                });

        // 语音朗读设置完毕的回调。设置完之后隐藏菜单栏
        speechDialog.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                hideMenus();
            }
        });
    }

    /**
     * Turns pages with the volume keys when that preference is on and TTS is off. While the cover
     * overlay shows, the key is consumed without turning. In all other cases, super handles the
     * key, so it changes the volume as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean volumeTurnPage = ReadPrefs.getInstance()
                .isVolumeTurnPage(this);
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (volumeTurnPage && !ttsMode)
                {
                    if (!coverInfoView.isShowing())
                    {
                        return pageController.turnPrev();
                    }
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (volumeTurnPage && !ttsMode)
                {
                    if (!coverInfoView.isShowing())
                    {
                        return pageController.turnNext();
                    }
                    return true;
                }
                break;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private ReadPrefs readPrefs;

    /**
     * Chooses the night button image from the stored night-style preference, so it must run after
     * any change to that preference.
     */
    public void updateDayNightIcon()
    {
        if (readPrefs.isNightStyle(BookReadActivity.this))
        {
            dayOrNightIv.setImageResource(R.drawable.icon_night_sel);
        }
        else
        {
            dayOrNightIv.setImageResource(R.drawable.icon_night);
        }
    }

    /**
     * Always hides the status bar. The navigation bar is hidden only in full-screen mode, and
     * showSystemUi mirrors the same rule.
     */
    private void hideSystemUi()
    {
        SystemBarUtil.hideStatusBar(this);
        if (readPrefs.isFullScreen(this))
        {
            SystemBarUtil.hideNavigationBar(this);
        }
    }

    private void showSystemUi()
    {
        SystemBarUtil.showStatusBar(this);
        if (readPrefs.isFullScreen(this))
        {
            SystemBarUtil.showNavigationBar(this);
        }
    }

    /**
     * Slides away only the bottom menu. The settings button uses it so the settings dialog
     * replaces the bottom bar while the top bar stays.
     */
    private void hideBottomMenu()
    {
        initAnimations();
        mLlBottomMenu.startAnimation(slideBottomOut);
        mLlBottomMenu.setVisibility(View.GONE);
    }

    /**
     * Closes at most one layer per call, in this order: top menu, settings dialog, more popup,
     * speech dialog. It returns false only when none was open. System UI is hidden in every case.
     */
    private boolean dismissOverlays()
    {
        boolean dismissed = true;
        hideSystemUi();
        if (mAblTopMenu.getVisibility() == View.VISIBLE)
        {
            toggleMenu(true);
        }
        else if (readSettingDialog != null && readSettingDialog.isShowing())
        {
            readSettingDialog.dismiss();
        }
        else if (morePopup != null && morePopup.isShowing())
        {
            morePopup.dismiss();
        }
        else if (speechDialog != null && speechDialog.isShowing())
        {
            speechDialog.dismiss();
        }
        else
        {
            dismissed = false;
        }

        return dismissed;
    }

    /**
     * Unlike dismissOverlays, closes every open layer in one call. It is used when the whole
     * screen must return to plain reading.
     */
    private void hideMenus()
    {
        hideSystemUi();
        if (mAblTopMenu.getVisibility() == View.VISIBLE)
        {
            toggleMenu(true);
        }
        if (readSettingDialog != null && readSettingDialog.isShowing())
        {
            readSettingDialog.dismiss();
        }
        if (morePopup != null && morePopup.isShowing())
        {
            morePopup.dismiss();
        }
        if (speechDialog != null && speechDialog.isShowing())
        {
            speechDialog.dismiss();
        }
    }

    /**
     * Shows or hides both menu bars together, depending on the top bar's visibility. The flag
     * matters only when hiding. Showing always brings back the system UI.
     */
    private void toggleMenu(boolean hideSystemUible)
    {
        // Animations are loaded lazily on first use, so the first toggle pays the loading cost.
        initAnimations();

        if (mAblTopMenu.getVisibility() == View.VISIBLE)
        {
            mAblTopMenu.startAnimation(slideTopOut);// 设定隐藏动画
            mLlBottomMenu.startAnimation(slideBottomOut);
            mAblTopMenu.setVisibility(View.GONE);
            mLlBottomMenu.setVisibility(View.GONE);

            if (hideSystemUible)
            {
                hideSystemUi();
            }
        }
        else
        {
            // Views are made visible before their slide-in starts, so the animation plays on a
            // shown view. When hiding, the slide-out starts before the views are set GONE.
            mAblTopMenu.setVisibility(View.VISIBLE);
            mLlBottomMenu.setVisibility(View.VISIBLE);
            mAblTopMenu.startAnimation(slideTopIn);
            mLlBottomMenu.startAnimation(slideBottomIn);
            showSystemUi();
        }
    }

    private Animation slideTopIn;
    private Animation slideTopOut;
    private Animation slideBottomIn;
    private Animation slideBottomOut;
    private ReadSpeechDialog speechDialog;

    /**
     * Loads all four animations once. The check on slideTopIn guards the whole set because all
     * four are assigned together. Both slide-out animations are fixed at 200 ms.
     */
    private void initAnimations()
    {
        if (slideTopIn == null)
        {
            slideTopIn = AnimationUtils.loadAnimation(this,
                    R.anim.slide_top_in);
            slideTopOut = AnimationUtils.loadAnimation(this,
                    R.anim.slide_top_out);
            slideBottomIn = AnimationUtils.loadAnimation(this,
                    R.anim.slide_bottom_in);
            slideBottomOut = AnimationUtils.loadAnimation(this,
                    R.anim.slide_bottom_out);
            slideTopOut.setDuration(200);
            slideBottomOut.setDuration(200);
        }
    }

    @OnClick({ R.id.button_BookChapter, R.id.button_ReadConfig,
            R.id.tv_MenuCommentLabel, R.id.button_EyesMode, R.id.activity_tip })
    public void onMenuClick(View view)
    {
        switch (view.getId())
        {
            case R.id.button_BookChapter:// 章节
                // Opens the chapter list for this book and closes one overlay, normally the menu
                // bars that held the button.
                logEvent("ReadDirectoryEvent");
                Intent intent = BookMenuActivityAutoBundle.createIntentBuilder(
                        bookInfo.bookId).createIntent(this);
                startActivity(intent);
                dismissOverlays();
                break;

            case R.id.button_ReadConfig:// 设置
                // Hides only the bottom bar, then anchors the settings dialog to the top bar. The
                // dialog's dismiss listener later hides the rest.
                hideBottomMenu();
                readSettingDialog.show(mAblTopMenu);
                break;
            case R.id.tv_MenuCommentLabel:
                logEvent("CommentEvent");
                // The comment list receives the book and the current chapter index as a string,
                // for example "3" for chapter 3.
                intent = MenuCommentListActivityAutoBundle.createIntentBuilder(
                        bookInfo, (pageController.getCurrentMenuIndex()) + "").createIntent(this);
                startActivity(intent);
                dismissOverlays();
                break;

            case R.id.button_EyesMode:// 夜间
            {
                // Inverts the stored night preference and hands it to the controller. The icon is
                // refreshed afterwards from the stored preference.
                boolean night = !readPrefs.isNightStyle(this);
                pageController.setNightMode(night);
                updateDayNightIcon();

            }
            break;
            case R.id.activity_tip:// 活动
            {
                // Opens the tip's web page only after a tip has been parsed.
                if (activityTipData != null)
                {
                    intent = WebViewActivityAutoBundle.createIntentBuilder()
                            .url(activityTipData.getUrl()).createIntent(this);
                    startActivity(intent);
                }
            }
            break;

            default:
                break;
        }
    }

    @OnClick({ R.id.nav_back, R.id.action_TTS, R.id.action_MenuDownload,
            R.id.action_MenuContentError })
    public void onTopMenuClick(View view)
    {
        switch (view.getId())
        {
            case R.id.nav_back:// 返回
            {
                hideMenus();
                onBackPressed();
            }
            break;

            case R.id.action_TTS:// 听书
            {
                // Flips TTS mode and starts reading from the current page. When the stored read
                // mode is 2, the controller is first switched to mode 3 with the second flag
                // false. onBackPressed later restores the stored mode.
                ttsMode = !ttsMode;
                hideMenus();
                if (readPrefs.getReadMode(this) == 2)
                {
                    pageController.setReadMode(3, false);
                }
                speechDialog.speak(pageController.getCurrentPage());
                showToast(getString(R.string.start_read_tts));

            }
            break;

            case R.id.action_MenuDownload:// 下载
            {
                logEvent("DownLoadingEvent");
                // Logs the event, then starts the batch download flow, which sends a logged-out
                // user to login.
                downloadBatch();
            }
            break;

            case R.id.action_MenuContentError:// 反馈
            {
                // Aligns the popup 150 dp in from the screen's right edge. On a 1080-pixel screen
                // where 150 dp is 450 pixels, the x offset is 630.
                morePopup
                        .showAsDropDown(
                                mAblTopMenu,
                                ScreenUtil.getScreenWidth(this)
                                        - ScreenUtil.dpToPx(this, 150.0F), 0,
                                5);
                morePopup.update();
            }
            break;

            default:
                break;
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v)
    {
        // Handles items from the more popup, which was given this activity as its listener. Every
        // branch ends with hideMenus below.
        switch (v.getId())
        {
            case R.id.skipDetailRel:// 详情
                logEvent("ReadDetailEvent");
                openDetail(bookInfo);
                break;

            case R.id.backBookRel:
                logEvent("BookSelfEvent");// 返回书架
                Intent intent = new Intent(this, IndexActivity.class);
                startActivity(intent);
                // Finishes the reader after starting the index screen, so Back from there does not
                // return to this book.
                finish();
                break;

            case R.id.refreshBookContent:

                logEvent("RefreshChapterEvent");// 刷新当前章节
                // Reloading the current index refreshes the chapter in place.
                pageController.loadMenu(pageController.getCurrentMenuIndex());
                break;

            default:
                break;
        }
        hideMenus();
    }

    /**
     * Starts the detail screen with the given book. The reader stays open beneath it.
     */
    public void openDetail(BookInfo bookInfo)
    {
        Intent intent = new Intent(this, BookDetailActivity.class);
        intent.putExtra("bookInfo", bookInfo);
        startActivity(intent);
    }

    /**
     * 弹窗选择回调
     */
    @Override
    public void onIndexChanged(int menuIndex)
    {
        // The controller calls this when a chapter needs buying. orderPending lets only the first
        // call after it is armed act. onResume, a "nonet" error and a menu reload re-arm it.
        if (orderPending)
        {
            orderPending = false;
            menuId = menuIndex;
            // 如果设置了自动购买
            String autoBuy = PreferenceUtil.getString(this,
                    "USER_CONFIG", "IS_AUTO_BUY" + UserManager.getEncryptId() + bookId);
            // The auto-buy preference key combines the user's encrypted id and the book id. An
            // empty value or "0" means auto-buy is off, so the order screen is opened for this
            // chapter.
            if (StringUtils.isEmpty(autoBuy) || autoBuy.equals("0"))
            {
                // 普通情况下弹窗选择自动购买的章节
                Intent orderIntent = OrderActivityAutoBundle
                        .createIntentBuilder(bookId, menuIndex).createIntent(this);
                // The order screen's result returns to onActivityResult under REQUEST_ORDER.
                startActivityForResult(orderIntent, REQUEST_ORDER);

                // 有朗读状态下弹窗，则关闭TTS
                if (ttsMode && speechDialog != null)
                {
                    // In TTS mode, onBackPressed takes its first branch, which stops speech and
                    // leaves TTS mode rather than leaving the screen.
                    onBackPressed();
                }
            }
            else
            {
                // With auto-buy on, the controller is set to load state 1 and the purchase runs in
                // the background. Its result arrives as what 1002, which reloads the menus and
                // jumps to menuIndex.
                pageController.setLoadState(1);
                menuId = menuIndex;
                AutoBuyTask task = new AutoBuyTask(this, handler,
                        1002, bookInfo.bookId
                                + "", null, menuIndex);
                tasks.add(task);
                task.execute();
            }

        }

    }

    /**
     * Opens the finish screen on the first onShow after each resume, because readFinishPending is
     * consumed here and re-armed only in onResume.
     */
    @Override
    public void onShow()
    {
        if (readFinishPending)
        {
            readFinishPending = false;
            Intent intent = BookReadFinishActivityAutoBundle
                    .createIntentBuilder(bookInfo).createIntent(this);
            startActivity(intent);
        }

    }

    @Override
    public void onHide()
    {

        // Debounces the toast. A second onHide within 200 ms finds the flag false and shows
        // nothing. The runnable re-arms the flag before showing its toast.
        if (showReadingTip)
        {
            showReadingTip = false;

            mPvPage.postDelayed(new Runnable()
            {

                @Override
                public void run()
                {
                    showReadingTip = true;
                    Toast.makeText(BookReadActivity.this,
                            R.string.reading_first, Toast.LENGTH_SHORT)
                            .show();
                }
            }, 200);

        }

    }

    /**
     * 章节滑动时tip内容改变
     */
    public void setPageTip(int position, boolean needChanged)
    {
        // A false flag hides the tip whatever the position.
        if (needChanged)
        {
            // The position is 1-based and shown only for 1 to size. With 10 menus, positions 1
            // to 10 show the names of entries 0 to 9, and 11 returns without changing the tip.
            if (position < 1 || position > pageController.getMenus().size())
            {
                return;
            }
            mTvPageTip.setVisibility(View.VISIBLE);
            mTvPageTip.setText(pageController.getMenus().get(position - 1).menuName);
        }
        else
        {
            mTvPageTip.setVisibility(View.GONE);
        }
    }

    /**
     * The cover needs a cover image, name and author. It shows only on chapter 1 with a saved page
     * position of 0, and a missing history counts as 0. History at page 5 of chapter 1 hides it.
     * Its size follows scroll or page mode.
     */
    private void showCoverOrModeSelect()
    {
        if (!TextUtils.isEmpty(bookInfo.webface)
                && !TextUtils.isEmpty(bookInfo.bookName)
                && !TextUtils.isEmpty(bookInfo.author))
        {

            BookHistory history = ReadHistoryTask.getHistory(bookInfo.bookId);
            int lastPos = history == null ? 0 : history.pagePos;
            if (pageController.getCurrentMenuIndex() == 1 && lastPos == 0)
            {
                if (pageController.isScrollMode())
                {
                    coverInfoView.showScrollCover(pageController.getPageWidth(),
                            pageController.getScrollPageHeight());
                }
                else
                {
                    coverInfoView.showPageCover(pageController.getPageWidth(),
                            pageController.getPageHeight());
                }
                coverInfoView.setBookInfo(bookInfo);
            }
            else
            {
                // When the cover is skipped, a first-time user gets the mode selection instead.
                coverInfoView.hide();
                // 第一次打开阅读器，显示阅读模式选择
                if (readPrefs.isModeFirst(this))
                {
                    readModeSelectPopup = new ReadModeSelectPopupWin(this,
                            pageController);
                    readModeSelectPopup.show(read_rl);
                }
            }
        }
        else
        {
            coverInfoView.hide();
        }

    }

    /**
     * 获取书籍详情
     */
    private void loadBookDetail(BookInfo bookInfo)
    {
        // A null book starts no request, so neither the detail nor the menus are loaded.
        if (bookInfo != null)
        {
            BookDetailTask task = new BookDetailTask(this, bookInfo.bookId,
                    handler);
            tasks.add(task);
            task.execute();
        }
    }

    /**
     * 加载目录
     */
    private void loadMenus()
    {
        // The result arrives as BookMenuTask.MSG_MENU_LOADED. That case either opens the book at
        // menuId or, after a purchase, jumps to menuId.
        BookMenuTask task = new BookMenuTask(this, bookInfo.bookId, handler);
        tasks.add(task);
        task.execute();
    }

    // 更新目录评论数字
    private void updateCommentCount(BookMenu bookMenu)
    {
        // The count is parsed from the menu's string field. Counts from 1 to 99 appear as digits,
        // 100 or more as "99+", and 0 or less shows only the icon. For example, 150 gives "99+"
        // and 0 gives the icon.
        int count = Integer.valueOf(bookMenu.commentCount);
        if (count > 0 && count < 100)
        {
            commentCountTv.setText(count + "");
            ViewUtils.visible(commentRel);
            ViewUtils.gone(commentIv);
        }
        else if (count <= 0)
        {
            ViewUtils.gone(commentRel);
            ViewUtils.visible(commentIv);

        }
        else
        {
            commentCountTv.setText("99+");
            ViewUtils.visible(commentRel);
            ViewUtils.gone(commentIv);
        }
    }

    /**
     * 加入书架
     */
    private void addToCollect()
    {
        // The handler's add-to-shelf case handles the result and finishes the activity whether or
        // not the add succeeded.
        BookCollectAddTask task = new BookCollectAddTask(handler,
                bookInfo.bookId);
        tasks.add(task);
        task.execute();
    }

    /**
     * 加载活动提示内容
     */
    private void loadActivityTip()
    {
        // Sends a network-only GET with the common parameters plus the user's encrypted id. The
        // handler's activity-tip case shows the icon only for a successful result.
        new RequestBuilder(handler, Result.class,
                RequestBuilder.RequestMode.GET__MODEL__ONLY_NETWORK)
                .setParamClass(MyParam.ActivityTipParam.class)
                .addParams(RequestParams.createParams())
                .addParam("encryptId", UserManager.getEncryptId()).execute();
    }

    /**
     * 检查是否在其他设备登录
     */
    private void startLoginCheck()
    {
        // Runs only for a logged-in user. The interval is set to 300000 ms before scheduling,
        // because scheduleLoginCheck reads the field when it creates the timer.
        if (UserManager.isLogin(this))
        {
            // 登陆中重新定时
            loginCheckInterval = 300000;
            // Runs on the timer thread, so the blocking request is allowed here. Its result is
            // passed to the UI thread through the handler as R.id.w_CheckLoginRepeat.
            scheduleLoginCheck(new TimerTask()
            {
                @Override
                public void run()
                {
                    String encryptId = UserManager.getEncryptId();
                    // With no encrypted id, the tick sends nothing and waits for the next one.
                    if (!TextUtils.isEmpty(encryptId))
                    {
                        Map<String, Object> params = RequestParams.createParams();
                        params.put("encryptId", encryptId);
                        params.put("UUID", DeviceUtil.getUuid(
                                BookReadActivity.this));// 追加设备UUID
                        com.ralnelin.reader.been.Result result = RequestParams.requestResult(
                                "User/checkLoginRepeat", params);
                        if (result != null)
                        {
                            handler.obtainMessage(
                                    R.id.w_CheckLoginRepeat, result).sendToTarget();
                        }
                    }
                }
            });
        }
    }

    /**
     * Restarts reading-time tracking on every resume. The format is created first because
     * checkReadTimeReset parses with it.
     */
    private void startReadTimer()
    {
        timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        if (UserManager.isLogin(this))
        {
            // Clears yesterday's totals before this session's ticks add to them.
            checkReadTimeReset();
            // 登陆中重新定时
            readTimeInterval = 600000;

            // The first run comes immediately, with delay 0. onResume has just set justResumed, so
            // that run only clears the flag, and counting starts one interval later. A resume
            // followed by 25 minutes of reading adds 10 twice.
            scheduleReadTimer(new TimerTask()
            {
                @Override
                public void run()
                {
                    if (!justResumed)
                    {
                        // 保存阅读时间。
                        Calendar calendar = Calendar.getInstance();
                        // Each counted tick stores its time as the latest reading time, adds 10 to
                        // the stored total and sets the reward flag.
                        Date sysDate = calendar.getTime();
                        String readTime = timeFormat.format(sysDate);
                        PreferenceUtil.putString(BookReadActivity.this,
                                "READ_TIME_LASTEST", readTime);

                        int readTotal = PreferenceUtil.getInt(
                                BookReadActivity.this, "READ_TIME_TOTAL",
                                0);
                        PreferenceUtil.putInt(BookReadActivity.this,
                                "READ_TIME_TOTAL", readTotal + 10);

                        PreferenceUtil.putBoolean(BookReadActivity.this,
                                "IS_RECEIVE_READ_REWARD", true);
                    }

                    justResumed = false;
                }
            });
        }

    }

    /**
     * 尝试重置阅读时间。0点后首次进入书籍
     */
    private void checkReadTimeReset()
    {
        // Compares the last stored tick with today. A missing time, an unparsable time or a time
        // on another calendar day resets the total to 0 and the reward flag to false. A tick
        // stored earlier the same day keeps both.
        String timeStr = PreferenceUtil.getString(BookReadActivity.this,
                "READ_TIME_LASTEST", "");

        if (timeStr.equals(""))
        {
            PreferenceUtil.putInt(BookReadActivity.this, "READ_TIME_TOTAL",
                    0);
            PreferenceUtil.putBoolean(BookReadActivity.this,
                    "IS_RECEIVE_READ_REWARD", false);
        }
        else
        {
            Calendar calendar = Calendar.getInstance();
            Date sysDate = calendar.getTime();
            Date readTime = null;
            try
            {
                readTime = timeFormat.parse(timeStr);
            }
            catch (ParseException parseError)
            {
                parseError.printStackTrace();
            }

            // 无法解析或不是同一天
            if (readTime == null || !DateUtils.isSameDay(sysDate, readTime))
            {
                // Falls back to a reset when parsing fails, since readTime stays null.
                PreferenceUtil.putInt(this, "READ_TIME_TOTAL", 0);
                PreferenceUtil.putBoolean(this,
                        "IS_RECEIVE_READ_REWARD", false);
            }
        }
    }

    /**
     * Logged-out users are sent to login. Books with discountType 2 or payMonthly 1 cannot be
     * batch-downloaded.
     */
    public void downloadBatch()
    {
        if (UserManager.isLogin(this))
        {
            if (bookInfo.discountType == 2 || bookInfo.payMonthly == 1)
            {
                showToast(getString(R.string.batchOrder_CannotDown));
            }
            else
            {
                // Records the starting chapter for the later order and download. The price task
                // and its dialog both start from this same current index.
                batchStartMenuId = pageController.getCurrentMenuIndex();
                BatchOrderTask task = new BatchOrderTask(handler, bookInfo.bookId
                        + "", pageController.getCurrentMenuIndex() + "");
                tasks.add(task);
                task.execute();
                // The dialog opens at once. The handler's batch-price case fills it with the
                // task's options, or dismisses it on failure.
                batchOrderDialog = BatchOrderDialog
                        .newInstance(1, this);
                batchOrderDialog.show(getSupportFragmentManager(),
                        "BatchOrderDialog");
            }
        }
        else
        {
            MessageUtils.toLogin(BookReadActivity.this);
        }
    }

    /**
     * Called when the user picks a batch. A zero-cost batch (needGold equal to "0金币") starts the
     * download directly. Otherwise an order is placed first, with the loading dialog shown until
     * the handler's batch-purchase case hides it.
     */
    @Override
    public void onBatchOrder(BatchOrder batchOrder)
    {
        batchOrderDialog.dismiss();
        batchNum = batchOrder.batchNum;

        // 判断是否免费章节
        if (batchOrder.needGold.equals("0金币"))
        {
            startDownloadService();
        }
        else
        {
            showLoading(getString(R.string.load_ing));
            AddOrderTask task = new AddOrderTask(handler, bookInfo.bookId,
                    batchStartMenuId, batchNum, 0);
            tasks.add(task);
            task.execute();
        }
    }

    /**
     * Starting chapter and chapter count for the batch. They are set in downloadBatch and
     * onBatchOrder, and read by the order task and startDownloadService.
     */
    private int batchStartMenuId;
    private int batchNum;

    /**
     * The service also receives the book's total chapter count. That count is taken from
     * menuInfoList, which the menu-loaded case fills.
     */
    private void startDownloadService()
    {
        startService(BatchOrderDownServiceAutoBundle
                .createIntentBuilder(bookInfo.bookId,
                        bookInfo.bookName, batchStartMenuId, batchNum, bookInfo.menuInfoList.size())
                .build(this));
        showToast(getString(R.string.downloading, bookInfo.bookName));
    }

    public void logEvent(String eventId)
    {
        MobclickAgent.onEvent(BookReadActivity.this, eventId);
    }

    /**
     * Only one login timer runs at a time, because any previous one is cancelled before the
     * replacement is created. The first run is immediate.
     */
    public void scheduleLoginCheck(TimerTask task)
    {
        cancelLoginCheck();

        loginTimer = new Timer();
        loginTimer.schedule(task, 0, loginCheckInterval);
    }

    /**
     * Same pattern as scheduleLoginCheck, with readTimeInterval as the period.
     */
    public void scheduleReadTimer(TimerTask task)
    {
        cancelReadTimer();

        readTimer = new Timer();
        readTimer.schedule(task, 0, readTimeInterval);
    }

    public void cancelLoginCheck()
    {
        if (loginTimer != null)
        {
            loginTimer.cancel();
            loginTimer = null;
        }
    }

    public void cancelReadTimer()
    {
        if (readTimer != null)
        {
            readTimer.cancel();
            readTimer = null;
        }
    }

    /**
     * Skips null entries and tasks already cancelled. cancel(true) allows running tasks to be
     * interrupted.
     */
    protected void cancelTasks(PlutoTask<?, ?, ?>... tasksArray)
    {
        for (PlutoTask<?, ?, ?> pt : tasksArray)
        {
            if (pt != null && !pt.isCancelled())
            {
                pt.cancel(true);
            }
        }
    }

    private class MessageHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Every result from the tasks, requests and timers started here is dispatched by
            // msg.what.
            switch (msg.what)
            {
                case 1002:// 自动购买结果
                {
                    // Set even when the result is missing, so the next menu load jumps to menuId
                    // and re-arms orderPending instead of reopening the book.
                    reloadMenus = true;
                    if (msg.obj != null)
                    {
                        com.ralnelin.reader.been.Result result = (com.ralnelin.reader.been.Result) msg.obj;
                        if (result.success)
                        {
                            loadMenus();
                        }
                        else
                        {
                            handleErrorAction(result.errorMsg);
                        }
                    }
                }
                break;

                // Swaps in the fetched book and only then loads the menus, so the chapter list and
                // openBook use the fresh detail.
                case BookDetailTask.MSG_BOOK_DETAIL:// 书籍详情
                {
                    if (msg.obj != null)
                    {
                        bookInfo = (BookInfo) msg.obj;
                        loadMenus();
                    }
                }
                break;

                case 10001:// 已经购买
                {
                    if (msg.obj != null)
                    {
                        com.ralnelin.reader.been.Result result = (com.ralnelin.reader.been.Result) msg.obj;
                        if (result.success)
                        {
                            // Acts only while the controller is in state 1 and the page view
                            // exists. The first success shows the cover or mode selection, then
                            // the content is refreshed.
                            if (pageController.getState() == 1 && mPvPage != null)
                            {
                                if (firstLoad)
                                {
                                    firstLoad = false;
                                    showCoverOrModeSelect();
                                }

                                pageController.refreshContent();
                            }
                        }
                        else
                        {
                            handleErrorAction(result.errorMsg);
                        }
                    }

                }
                break;

                case BookMenuTask.MSG_MENU_LOADED:// 目录结果
                {
                    if (MessageUtils.isSuccess(msg))
                    {
                        List<BookMenu> newMenus = MessageUtils.getData(msg);
                        // An empty or missing list changes nothing. Otherwise the controller and
                        // bookInfo.menuInfoList get the same list, and the download service later
                        // counts chapters from it.
                        if (newMenus != null && newMenus.size() > 0)
                        {
                            pageController.setMenus(newMenus);
                            bookInfo.menuInfoList = newMenus;
                            // 是否需要调到指定页
                            if (reloadMenus)
                            {
                                // After a purchase, the reload jumps straight to the bought
                                // chapter and re-arms orderPending for the next locked one.
                                // Without a purchase, the book opens at menuId with the intent's
                                // position flag.
                                reloadMenus = false;
                                orderPending = true;
                                pageController.loadMenu(menuId);
                            }
                            else
                            {
                                pageController.openBook(bookInfo, menuId, isInitPagePos);
                            }

                        }
                    }
                }
                break;

                case 10003:// 批量购买
                {
                    // A missing result shows a generic tip. A failure is treated as insufficient
                    // balance and opens recharge. Success shows the server's text and starts the
                    // download.
                    hideLoading();
                    com.ralnelin.reader.been.Result rs = (com.ralnelin.reader.been.Result) msg.obj;

                    if (rs == null)
                    {
                        showToast(getString(R.string.order_activity_tipC));
                    }
                    else if (!rs.success)
                    {
                        showToast(getString(R.string.order_tip_no_money));
                        MessageUtils.toRecharge(BookReadActivity.this);
                    }
                    else if (rs.success)
                    {
                        showToast(rs.content);
                        startDownloadService();
                    }
                }
                break;

                case BookCollectAddTask.MSG_ADD_COLLECT:// 新增入书架
                {
                    // Any non-Result object counts as a failure. Every path hides the loading
                    // dialog and finishes, which completes the back press that led here.
                    if (msg.obj instanceof com.ralnelin.reader.been.Result)
                    {
                        com.ralnelin.reader.been.Result rs = (com.ralnelin.reader.been.Result) msg.obj;
                        List<BookInfo> books = MessageUtils.parseList(rs,
                                BookInfo.class);
                        if (rs.success && books != null)
                        {
                            BookShelfManager.getInstance().saveBooks(books);
                            showToast(getString(R.string.book_collected_success));
                        }
                        else
                        {
                            showToast(rs.content);
                        }
                    }
                    else
                    {
                        showToast(getString(R.string.book_collected_fail));
                    }

                    hideLoading();
                    BookReadActivity.this.finish();
                }
                break;

                case R.id.w_ActivityTip:// 活动提示结果
                {
                    if (msg.obj != null)
                    {
                        Result result = (Result) msg.obj;
                        if (result.success)
                        {
                            // Round-trips the content through JSON to convert it to a
                            // ReadActivityTip. The icon is then shown and its image loaded with
                            // Glide from the tip's webface address.
                            String dataStr = gson.toJson(result.content);
                            activityTipData = gson.fromJson(dataStr,
                                    ReadActivityTip.class);
                            ViewUtils.visible(activity_tip);
                            Glide
                                    .with(BookReadActivity.this)
                                    .load(activityTipData.getWebface())
                                    .into(activity_tip);
                        }
                        else
                        {
                            ViewUtils.gone(activity_tip);
                        }
                    }
                }
                break;

                case R.id.w_GetBatchOrderMoney:// 批量购买信息
                {
                    // A price result that arrives after the dialog has gone is ignored.
                    if (batchOrderDialog != null)
                    {
                        if (MessageUtils.isSuccess(msg))
                        {
                            batchOrderDialog.showOrders(MessageUtils.getList(msg));
                        }
                        else
                        {
                            showToast(getString(R.string.http_exception_error));
                            batchOrderDialog.dismiss();
                        }
                    }
                }
                break;

                default:
                    break;
            }
        }

        /**
         * 更换章节错误操作
         *
         * @param errorMsg
         */
        private void handleErrorAction(String errorMsg)
        {
            // "nonet" re-arms orderPending so the next chapter change retries. "no_order" and
            // "no_money" open the order screen for the current chapter, and the latter also shows
            // a balance toast. Other messages open nothing. In every case, the controller's load
            // state becomes 2 after 500 ms.
            Intent orderIntent = null;
            switch (errorMsg)
            {
                case "nonet":
                    orderPending = true;
                    Toast.makeText(BookReadActivity.this,
                            R.string.network_request_failed,
                            Toast.LENGTH_SHORT).show();
                    break;
                case "no_order":
                    orderIntent = OrderActivityAutoBundle
                            .createIntentBuilder(bookId,
                                    pageController.getCurrentMenuIndex()).createIntent(BookReadActivity.this);
                    BookReadActivity.this.startActivityForResult(
                            orderIntent, REQUEST_ORDER);
                    break;
                case "no_money":
                    orderIntent = OrderActivityAutoBundle
                            .createIntentBuilder(bookId,
                                    pageController.getCurrentMenuIndex()).createIntent(BookReadActivity.this);
                    BookReadActivity.this.startActivityForResult(
                            orderIntent, REQUEST_ORDER);
                    Toast.makeText(BookReadActivity.this,
                            R.string.order_tip_no_money, Toast.LENGTH_SHORT)
                            .show();
                    break;
                default:
                    break;
            }
            mPvPage.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    pageController.setLoadState(2);
                }
            }, 500);

        }
    }

    /**
     * Posts the turn to the page view's queue so it runs after pending layout work, whatever the
     * calling thread.
     */
    public void refreshPage()
    {
        mPvPage.post(new Runnable()
        {
            @Override
            public void run()
            {
                pageController.turnNext();
            }
        });

    }

    /**
     * Runs on the UI thread so any thread can call it. The dialog is created on first use and not
     * shown once the activity is finishing.
     */
    public void showLoading(final String message)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (loadingDialog == null)
                {
                    loadingDialog = new TipDialog(BookReadActivity.this,
                            R.style.readerDialog, 1, message);
                }

                if (!loadingDialog.isShowing() && !isFinishing())
                {
                    loadingDialog.show();
                }
            }
        });
    }

    /**
     * Dismisses only a showing dialog of a live activity, and is posted to the UI thread like
     * showLoading.
     */
    public void hideLoading()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (loadingDialog != null && loadingDialog.isShowing()
                        && !isFinishing())
                {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * May be called from the timer or task threads, so the Toast is created and shown on the UI
     * thread.
     */
    public void showToast(final String message)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (toast == null)
                {
                    toast = Toast.makeText(BookReadActivity.this, message,
                            Toast.LENGTH_SHORT);
                }
                else
                {
                    toast.setText(message);
                    toast.setDuration(Toast.LENGTH_SHORT);
                }

                toast.show();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // setIntent makes the following getIntent calls read the new extras rather than those from
        // creation.
        setIntent(intent);

        BookInfo bookInfoNew = (BookInfo) getIntent().getSerializableExtra(
                "bookInfo");
        menuId = getIntent().getIntExtra("menuId", 0);
        isNeedRequestDetail = getIntent().getBooleanExtra(
                "isNeedRequestDetail", false);
        isInitPagePos = getIntent().getBooleanExtra("isInitPagePos", false);

        BookShelfManager.getInstance()
                .updateReadTime(bookInfoNew.bookId + "");
        // 启动其他书籍
        if (bookId != bookInfoNew.bookId)
        {
            pageController.setLoadState(1);
            bookId = bookInfoNew.bookId;
            bookInfo = bookInfoNew;
            loadBookDetail(bookInfo);
        }
        else if (menuId > 0 && menuId != pageController.getCurrentMenuIndex()
                && bookId == bookInfoNew.bookId)
        {
            pageController.setLoadState(1);
            bookId = bookInfoNew.bookId;
            loadMenus();
        }
        // The new book is tagged, and the tip is hidden and requested again.
        registerPush();
        ViewUtils.gone(activity_tip);
        loadActivityTip();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only changed values are applied. The same font skips the style refresh, and the same
        // mode skips the mode switch.
        if (requestCode == REQUEST_SETTINGS)
        {
            String newFontName = readPrefs.getFontName(this);
            int newReadMode = readPrefs.getReadMode(this);
            if (!newFontName.equals(fontName))
            {
                fontName = newFontName;
                pageController.refreshStyle();
            }
            if (readMode != newReadMode)
            {
                readMode = newReadMode;
                pageController.setReadMode(newReadMode, true);
            }
        }
        else if (requestCode == REQUEST_ORDER)
        {
            // Result code 1000 means the order went through here, so menus reload at load state 1.
            // Any other result resets the state to 2 and stays on the locked chapter.
            if (resultCode == 1000)
            {
                pageController.setLoadState(1);
                loadMenus();
            }
            else
            {
                pageController.setLoadState(2);
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back leaves TTS mode first: it stops speech and restores the stored read mode. A second
        // Back then acts normally.
        if (ttsMode)
        {
            hideMenus();
            ttsMode = !ttsMode;
            if (speechDialog != null)
            {
                speechDialog.stopSpeech();
            }
            showToast(getString(R.string.ttsExit));
            pageController.setReadMode(
                    readPrefs.getReadMode(this), true);
        }
        else if (UserManager.isLogin(this))
        {
            // 是否已经加入书架
            if (BookShelfManager.getInstance().containsBook(bookInfo.bookId + ""))
            {
                // A book already on the shelf, like any book for a logged-out user, closes with
                // the default Back.
                super.onBackPressed();
            }
            else
            {
                hideMenus();
                // Choice 1 finishes without adding. Choice 2 shows loading and adds the book, and
                // the handler's add-to-shelf case finishes afterwards.
                tipDialog = new TipDialog(BookReadActivity.this,
                        R.style.readerDialog, 3,
                        getString(R.string.downapp_04_str),
                        getString(R.string.addBookCollectTip),
                        new TipDialog.DialogClickListener()
                        {
                            @Override
                            public void onDialogClick(int index)
                            {
                                tipDialog.dismiss();
                                switch (index)
                                {
                                    case 1:// cancel
                                        BookReadActivity.this.finish();
                                        break;

                                    case 2:// confirm
                                        showLoading(getString(R.string.load_ing));
                                        addToCollect();
                                        break;

                                    default:
                                        break;
                                }
                            }
                        });
                tipDialog.show();
                // Not cancelable, so the dialog can be closed only with one of its two choices.
                tipDialog.setCancelable(false);
            }
        }
        else
        {
            super.onBackPressed();
        }

    }

    @Override
    protected void onResume()
    {
        super.onResume();

        if (!MessageUtils
                .contains(MessageUtils.EXCLUDED_PAGES, getClass()))
        {
            MobclickAgent.onPageStart(className);
            MobclickAgent.onResume(this);
            Logger.onPageStart(className);
        }

        // Re-arms the finish screen and the order flow for this visit, and clears any pending
        // reload jump.
        hideMenus();
        readFinishPending = true;
        orderPending = true;
        reloadMenus = false;
        isForeground = true;

        if (morePopup != null && morePopup.isShowing())
        {
            morePopup.dismiss();
        }

        // Must be set before startReadTimer, because the timer's immediate first run checks it to
        // skip counting.
        justResumed = true;
        startReadTimer();

    }

    @Override
    public void onPause()
    {
        super.onPause();

        if (!MessageUtils
                .contains(MessageUtils.EXCLUDED_PAGES, getClass()))
        {
            MobclickAgent.onPageEnd(className);
            MobclickAgent.onPause(this);
            Logger.onPageEnd(className);
        }
        // Pauses the controller and stops counting reading time. onResume starts a fresh timer.
        pageController.pause();
        if (readTimer != null)
            readTimer.cancel();
    }

    @Override
    protected void onDestroy()
    {
        // Stops both timers before releasing anything their tasks could touch.
        super.onDestroy();
        cancelLoginCheck();
        cancelReadTimer();
        // A loading dialog still showing would outlive the activity's window.
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
        }
        // The speech engine is created in setupReader whatever the mode, so it is always released.
        if (speechDialog != null)
        {
            speechDialog.release();
        }

        // Matches the registration in setupReader.
        unregisterReceiver(timeTickReceiver);
        // Cancels every task started in this activity before the controller is released and
        // cleared.
        cancelTasks(tasks.toArray(new PlutoTask<?, ?, ?>[tasks.size()]));
        pageController.release();
        pageController = null;
    }

    /**
     * Refreshes the page clock on each system minute tick. It is registered in setupReader and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver timeTickReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context ctx, Intent intent)
        {
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK))
            {
                pageController.updateTime();
            }
        }
    };

}
