/*
 * Runs the splash screen and decides the next screen. onCreate starts the SDKs and hides the
 * countdown. For a user with no stored account it starts a VisitorLoginTask, whose failures arrive
 * on the handler. checkFeaturedAd then either schedules a jump after two seconds or shows a cached
 * ad with a countdown that the handler ticks. The jump case picks GuideActivity or IndexActivity
 * and finishes this screen. Ad clicks open a page, a book or an external link and come back to the
 * jump through onActivityResult or onResume.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.Featured;
import com.ralnelin.reader.cache.CacheStore;
import com.ralnelin.reader.common.AppConfig;
import com.ralnelin.reader.common.PreferenceUtil;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.imageloader.DisplayOptions;
import com.ralnelin.reader.imageloader.ImageLoader;
import com.ralnelin.reader.logic.VisitorLoginTask;
import com.ralnelin.reader.util.StringUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import sid.mza.pdga.Eq;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_WelcomeLogo)
    ImageView iv_WelcomeLogo;
    @BindView(R.id.iv_welcome)
    ImageView wLayout;
    @BindView(R.id.tv_welcomeTimer)
    TextView tv_welcomeTimer;
    @BindView(R.id.lin_WelcomeTime)
    LinearLayout lin_WelcomeTime;

    /**
     * These codes share one switch with VisitorLoginTask.MSG_VISITOR_LOGIN_FAILED, so they must
     * not equal it.
     */
    private static final int MSG_JUMP_TO_MAIN = 48;
    private static final int MSG_COUNTDOWN_TICK = 64;
    // 倒计时
    private int countdown = 3;
    /**
     * Set by any ad or skip click; it stops the countdown from scheduling more ticks or starting
     * the jump.
     */
    private boolean adClicked = false;

    private DisplayOptions adManager;
    private ImageLoader featuredLoader;
    private Featured featured;

    /**
     * Set only by the external-link ad; onResume uses it to move on when the user comes back.
     */
    private boolean openedExternal;
    private static final int REQUEST_CODE_AD = 32;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eq.init(this);

        initHuaweiConnect();

        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);

        ViewUtils.gone(lin_WelcomeTime);

        if (UserManager.getUser(this) == null)
            requestAdConfig();
        checkFeaturedAd();
    }

    private void initHuaweiConnect() {
        //检查华为服务
        int result = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(this, 1);
        // The connect call and the update check run only for channel "10064" when the availability
        // check returns 0.
        if (AppConfig.getInstance().getChannel().equals("10064") && result == 0) {
            HMSAgent.connect(this, new ConnectHandler() {
                @Override
                public void onConnect(int rst) {
                    HMSAgent.checkUpdate(WelcomeActivity.this);
                }
            });
        }
    }

    private void checkFeaturedAd() {
        String adJson = CacheStore.getInstance().get("welcome_featured");
        // An empty cache means there is no ad and the splash simply waits two seconds.
        if (StringUtils.isEmpty(adJson)) {
            sendMessageDelayed(MSG_JUMP_TO_MAIN, 2000);
        } else {
            // 呈现弹屏广告
            featured = new Gson().fromJson(adJson, Featured.class);
            String channel = "";
            // The ad's channel is the text after the last underscore of the stored image path. For
            // example, a path ending in "_123" gives "123", which must equal the app's pid.
            if (featured.webfacelocal != null && featured.webfacelocal.contains("_")) {
                channel = featured.webfacelocal.substring(featured.webfacelocal.lastIndexOf("_") + 1);
            }
            // endTime is in seconds and is compared with the current millis divided by 1000. This
            // condition and the one below are exact opposites, so the screen either jumps after
            // two seconds or shows the ad, never both.
            if (!channel.equals(AppConfig.getInstance().getPid()) ||
                    featured.endTime == null ||
                    Long.parseLong(featured.endTime) <= System.currentTimeMillis() / 1000 ||
                    PreferenceUtil.getBoolean(WelcomeActivity.this, "USER_CONFIG", "SP_BOOL_WELCOME_AD")) {
                sendMessageDelayed(MSG_JUMP_TO_MAIN, 2000);
            }

            if (channel.equals(AppConfig.getInstance().getPid()) && featured.endTime != null && Long.parseLong(featured.endTime) > System.currentTimeMillis() / 1000 && !PreferenceUtil.getBoolean(WelcomeActivity.this, "USER_CONFIG", "SP_BOOL_WELCOME_AD")) {

                // 读取已存储的广告图片
                Bitmap bmp = BitmapFactory.decodeFile(featured.webfacelocal);

                // The first tick is sent at once, so the countdown text appears without a
                // one-second delay.
                Message msg = new Message();
                msg.what = MSG_COUNTDOWN_TICK;
                handler.sendMessage(msg);

                wLayout.setImageBitmap(bmp);
                // 0啥都不实现
                if (featured.type.equals("0")) {
                    ViewUtils.gone(lin_WelcomeTime);
                } else {
                    ViewUtils.visible(lin_WelcomeTime);
                    wLayout.setOnClickListener(this);
                    lin_WelcomeTime.setOnClickListener(this);
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_JUMP_TO_MAIN:
                //判断是选择画风还是主界面
                int sex = PreferenceUtil.getInt(WelcomeActivity.this, "BOOK_COLLECT_SEX_INT", 0);
                //对于性别等于0 的。默认选择画风类型，其它性别直接跳转首页
                Class jumpClass = sex == 0 ? GuideActivity.class : IndexActivity.class;
                Intent intent = new Intent(this, jumpClass);

                startActivity(intent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case MSG_COUNTDOWN_TICK:
                countdown--;
                // 倒计时结束，并且用户没有点击过
                if (countdown == 0 && !adClicked)
                    sendMessage(MSG_JUMP_TO_MAIN);// 如果倒计时结束，跳转界面
                if (countdown > 0 && !adClicked) {
                    tv_welcomeTimer.setText(getString(R.string.welcome_advertising) + " " + countdown);
                    // The next tick is scheduled only while time remains and nothing has been
                    // clicked.
                    handler.sendEmptyMessageDelayed(MSG_COUNTDOWN_TICK, 1000);
                }
                break;
            case VisitorLoginTask.MSG_VISITOR_LOGIN_FAILED:
                // The failure text is shown only when the task supplied one.
                if (msg.obj != null)
                    showMessage((String) msg.obj);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_welcome:
                // type: 0：啥都不实现 1：html  2：书籍 3：跳到外层URL
                switch (featured.type) {
                    // Types "1" and "2" cancel any queued jump and open with REQUEST_CODE_AD, so
                    // onActivityResult moves on when the user returns; an unknown type does
                    // nothing.
                    case "1"://1：html
                        adClicked = true;
                        // removeMessages cancels a jump that is already queued; the countdown
                        // itself stops through adClicked.
                        getHandler().removeMessages(MSG_JUMP_TO_MAIN);

                        Intent web = WebViewActivityAutoBundle.createIntentBuilder().url(featured.url).createIntent(this);
                        startActivityForResult(web, REQUEST_CODE_AD);
                        overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                        break;
                    case "2"://2：书籍
                        adClicked = true;
                        getHandler().removeMessages(MSG_JUMP_TO_MAIN);

                        BookInfo into = new BookInfo();
                        // bookId arrives as a string and is parsed to an int, while recommendId is
                        // turned into a string.
                        into.bookId = Integer.parseInt(featured.bookId);
                        into.recommendId = String.valueOf(featured.recommendId);
                        Intent intent = new Intent(this, BookDetailActivity.class);
                        intent.putExtra("bookInfo", into);
                        startActivityForResult(intent, REQUEST_CODE_AD);
                        overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                        break;
                    case "3"://3：跳到外层URL
                        adClicked = true;
                        // startActivity gives no result back, so onResume uses this flag to jump
                        // once the user returns.
                        openedExternal = true;

                        Uri uri = Uri.parse(featured.url);
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(it);
                        break;
                }
                break;
            case R.id.lin_WelcomeTime:
                adClicked = true;
                // The stored flag makes checkFeaturedAd skip the ad on every later launch.
                PreferenceUtil.putBoolean(WelcomeActivity.this, "USER_CONFIG", "SP_BOOL_WELCOME_AD", true);
                sendMessage(MSG_JUMP_TO_MAIN);// 主动取消倒计时
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_AD:
                // Any result for the ad request, whatever its resultCode, moves on to the next
                // screen.
                sendMessage(MSG_JUMP_TO_MAIN);
                break;
        }
    }

    private void requestAdConfig() {
        // The task gets this activity's handler, so its failure messages reach handleMessage.
        new VisitorLoginTask(getHandler(), this).execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (openedExternal)
            sendMessage(MSG_JUMP_TO_MAIN);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first down event of a back press calls Eq.c. Every key event is reported as
        // handled and not passed on, so the system's back handling never runs on this screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            try {
                Eq.c(getApplicationContext(), WelcomeActivity.this, 6);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }
}
