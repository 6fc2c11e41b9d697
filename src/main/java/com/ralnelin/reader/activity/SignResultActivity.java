/*
 * Shows the user's weekly sign-in page: a seven-day strip with make-up buttons, today's points, a
 * wish line and a recommended book. onCreate binds views and extras, then initData starts the
 * sign-info, recommendation and mission requests. Every reply comes back through onMessage, which
 * switches on msg.what and updates views, or the state the menu reads. For a make-up,
 * onAddSignClick stores the tapped day in selectedDay and starts a cost check; the 4097 case opens
 * showSignDialog, whose confirm either opens recharge or runs AddSignTask. isFirstShow comes from
 * the launching intent or is set by the remind menu item, and it decides whether replies also open
 * dialogs.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minggo.pluto.logic.RequestBuilder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.SignMessage;
import com.ralnelin.reader.been.SignMission;
import com.ralnelin.reader.been.UserExtra;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.imageloader.ImageLoader;
import com.ralnelin.reader.logic.AddSignTask;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.logic.SignCostTask;
import com.ralnelin.reader.logic.SignInfoTask;
import com.ralnelin.reader.util.BookShelfManager;
import com.ralnelin.reader.util.DateUtil;
import com.ralnelin.reader.util.Logger;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.widget.TipDialog;
import com.ralnelin.reader.widget.dialog.MissionNewUserDialog;
import com.ralnelin.reader.widget.dialog.SignResultDialog;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.util.List;

public class SignResultActivity extends BaseActivity {

    @BindView(R.id.sign_recommend_iv)
    ImageView signRecommendIv;
    @BindView(R.id.sign_rank_tv)
    TextView signRankTv;
    @BindView(R.id.sign_introduce_tv)
    TextView signIntroduceTv;
    @BindView(R.id.sign_book_name)
    TextView signBookName;
    @BindView(R.id.sign_integral_tv)
    TextView signGiftTv;
    @BindView(R.id.commonToolbar)
    View commonTbLl;
    @BindView(R.id.sign_integral_count)
    TextView signContent;
    @BindView(R.id.tv_Count)
    TextView userIntegral;//用户积分
    @BindView(R.id.gift_point_tv)
    TextView giftPoint;
    @BindView(R.id.normal_sign_day)
    TextView normal_sign_day;
    @BindView(R.id.go_wish_tv)
    TextView go_wish_tv;

    /**
     * Both arrays run Monday to Sunday in slots 0..6. updateSignWeeks, bindSignMessage and the
     * AddSignTask.MSG_ADD_SIGN_OK case all index them by a 1-based day minus one.
     */
    @BindViews({R.id.sign_add_1, R.id.sign_add_2, R.id.sign_add_3, R.id.sign_add_4, R.id.sign_add_5, R.id.sign_add_6, R.id.sign_add_7})
    TextView[] tvAddSignWeeks;
    @BindViews({R.id.sign_week_1, R.id.sign_week_2, R.id.sign_week_3, R.id.sign_week_4, R.id.sign_week_5, R.id.sign_week_6, R.id.sign_week_7})
    TextView[] tvWeeks;

    /**
     * Both come from the launching intent's extras through AutoBundle.bind in onCreate and may be
     * absent; isFirstShow then stays false, and a null userExtra is passed to MissionNewUserDialog
     * as it is.
     */
    @AutoBundleField(required = false)
    public UserExtra userExtra;
    @AutoBundleField(required = false)
    public boolean isFirstShow;

    private ImageLoader imageLoader;
    /**
     * Null until the recommendation reply arrives; onViewClicked ignores taps on the
     * recommendation block while it is null.
     */
    private BookInfo recommendBook;
    /**
     * Null until onCreateOptionsMenu runs, so the mission reply case checks it before touching the
     * menu.
     */
    private MenuItem remindMenuItem;
    // what the mission reply makes of the remind item, kept for a menu made after the reply
    private boolean remindVisible = true;
    private int remindIcon = R.drawable.icon_task_nor;
    /**
     * Holds the tag "1".."7" of the make-up button tapped last; both the dialog confirm and the
     * MSG_ADD_SIGN_OK case read it later, so both use the latest tapped day.
     */
    private String selectedDay;
    private Result result;
    private MissionNewUserDialog missionDialog;
    /**
     * Kept so showSignDialog can skip opening another dialog while this one is still showing.
     */
    private TipDialog signDialog;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_result);
        // Views must be bound before initSignToolbar and initData touch them.
        ButterKnife.bind(this);
        AutoBundle.bind(this);

        initSignToolbar();
        initData();
    }

    private void initSignToolbar() {
        toolbar = ToolbarHelper.with(this, commonTbLl).showBack(true)
                .setNavigationIcon(R.drawable.icon_back).setTitle(this.getString(R.string.sign))
                .setTitleSize(20).showTitle(true).setAsActionBar(true).build();
    }

    private void initData() {
        imageLoader = ImageLoader.getInstance(this);
        imageLoader.setLoadingImage(R.drawable.book_default);
        imageLoader.setErrorImage(R.drawable.book_default);
        // The today highlight comes from the local date and is set before any request, so it
        // appears even when every request fails.
        updateSignWeeks();
        requestSignInfo();
        requestRecommend();
        requestSignMission();
    }

    //更新签到状态的布局
    private void updateSignWeeks() {
        // Trace: a day value of 1 gives 0, which moves to slot 7, the last (Sunday); a value of 2
        // gives slot 1 (Monday), matching the Monday-first arrays.
        int dayIndex = DateUtil.getDayOfWeek() - 1;
        dayIndex = dayIndex == 0 ? 7 : dayIndex;
        // On the last slot every make-up button is hidden; bindSignMessage can show some again for
        // days with status "2".
        if (dayIndex == 7)
            for (TextView addWeek : tvAddSignWeeks) ViewUtils.gone(addWeek);
        // Only today's text colour changes here; bindSignMessage later overwrites it for a day
        // whose status is "0" or "1".
        tvWeeks[dayIndex - 1].setTextColor(getResources().getColor(R.color.common_secondary_font3));
    }

    private void requestRecommend() {
        // Asks for a BookInfo model cached under "SignRecommendCache"; onMessage's
        // R.id.w_usersign_recommend case casts its obj to BookInfo.
        new RequestBuilder(handler, BookInfo.class, RequestBuilder.RequestMode.GET__MODEL__CACHE_ADVANCE_AND_NETWORK_RETURN)
                .setParamClass(MyParam.UserSignRecommend.class).addParams(RequestParams.createParams())
                .setCacheKey("SignRecommendCache").execute();
    }

    private void requestSignInfo() {
        new SignInfoTask(getHandler(), this).execute();
    }

    private void requestSignMission() {
        // Network only, keyed by the user's encrypted id; it is also re-run by the remind menu
        // item and by onActivityResult for any request code but C.R_RECHARGE.
        new RequestBuilder(handler, SignMission.class, RequestBuilder.RequestMode.GET__MODEL__ONLY_NETWORK)
                .setParamClass(MyParam.SignMissonParam.class).addParams(RequestParams.createParams())
                .addParam("encryptId", UserManager.getEncryptId()).execute();
    }

    private void requestAddSign(String day) {
        new AddSignTask(getHandler(), this, day).execute();
    }

    private void checkSignCost() {
        new SignCostTask(this, getHandler()).execute();
    }

    @Override
    public void onMessage(Message msg) {
        // In each case a null obj stands for a failed or empty reply, and the obj is cast to the
        // type that case expects.
        Object o = msg.obj;
        switch (msg.what) {
            case R.id.w_SignMission://新手任务
                if (o != null) {
                    SignMission missionInfo = (SignMission) o;
                    // Any non-null reply shows the remind item; status "0" or "1" picks the
                    // selected icon and any other status the normal one.
                    remindVisible = true;
                    if (missionInfo.getStatus().equals("0") || missionInfo.getStatus().equals("1")) {
                        remindIcon = R.drawable.icon_task_selected;
                    } else {
                        remindIcon = R.drawable.icon_task_nor;
                    }
                    // isDestroyed stops a fragment dialog from being shown for a reply that
                    // arrives after the activity is gone.
                    if (isFirstShow&&!isDestroyed()) {
                        missionDialog = MissionNewUserDialog.newInstance(this, missionInfo.getMission_id(), missionInfo.getStatus(),userExtra);
                        missionDialog.show(getSupportFragmentManager(), "MissionCardDialog", missionDialog);
                    }
                    // Both branches hide the loading dialog, which onOptionsItemSelected makes
                    // non-cancelable while this reply is pending.
                    hideLoading();
                } else {
                    remindVisible = false;
                    hideLoading();
                }
                // Applies the stored values at once if the menu exists; otherwise
                // onCreateOptionsMenu applies them when it builds the menu.
                if (remindMenuItem != null) remindMenuItem.setVisible(remindVisible).setIcon(remindIcon);
                break;
            case SignInfoTask.MSG_SIGN_INFO:
                SignMessage message = (SignMessage) o;
                if (message != null) bindSignMessage(message);
                else showToast(R.string.network_request_failed);
                // the first show after signing shows the points gained today (the date gift_point_tv shows)
                if (message != null && isFirstShow && !isDestroyed())
                    SignResultDialog.newInstance(message.getDate()).show(getSupportFragmentManager(), "SignResultDialog");
                break;
            case AddSignTask.MSG_ADD_SIGN_FAILED://添加签到失败
                // A null obj falls back to the generic network-failure toast.
                result = (Result) msg.obj;
                if (result != null) showToast(result.errorMsg);
                else showToast(R.string.network_request_failed);
                break;
            case AddSignTask.MSG_ADD_SIGN_OK://添加成功
                // The success obj is the toast text itself.
                showToast((String) msg.obj);
                // Example: selectedDay "3" hides tvAddSignWeeks[2], the Wednesday button; the tag
                // was set by updateWeekView.
                ViewUtils.gone(tvAddSignWeeks[Integer.parseInt(selectedDay) - 1]);
                break;
            case R.id.w_usersign_recommend:
                if (o != null) {//推荐书籍
                    recommendBook = (BookInfo) o;
                    imageLoader.displayImage(signRecommendIv, recommendBook.webface);
                    signIntroduceTv.setText(recommendBook.detail);
                    signBookName.setText(getString(R.string.bookName, recommendBook.bookName));
                }
                break;
            case 10080://收藏
                // instanceof sends null and any other type to the failure toast.
                if (o instanceof Result) {
                    result = (Result) o;
                    List<BookInfo> bookInfoList = MessageUtils.parseList(result, BookInfo.class);
                    // Books are saved only when the result succeeded and its list parsed;
                    // otherwise result.content is shown as the toast.
                    if (result.success && bookInfoList != null) {
                        BookShelfManager.getInstance().saveBooks(bookInfoList);
                        showToast(R.string.book_collected_success);
                    } else showToast(result.content);
                } else showToast(R.string.book_collected_fail);
                break;
            case SignInfoTask.MSG_SIGN_INFO_CACHE:
                // Binds the same way as SignInfoTask.MSG_SIGN_INFO, but a null reply shows no
                // toast.
                message = (SignMessage) o;
                if (message != null) bindSignMessage(message);
                break;
            case 4097:
                if (o != null) {
                    Result user = (Result) o;
                    // user.content is parsed as a decimal integer; 50 or more opens the make-up
                    // confirmation, which submits AddSignTask on confirm, and less opens a
                    // recharge prompt with the value formatted into the no_money text.
                    if (Integer.parseInt(user.content) >= 50) {
                        showSignDialog(getString(R.string.title_tip), getString(R.string.add_sign_tip), getString(R.string.cancel), getString(R.string.confirm), false);
                    } else {
                        showSignDialog(getString(R.string.title_tip), String.format(getString(R.string.no_money), user.content), getString(R.string.cancel), getString(R.string.go_recharge), true);
                    }
                }
                break;
        }
    }

    /**
     * Rewrites the points, gift texts, week strip and wish line from one reply; a type other than
     * 1, 2 or 3 leaves the gift texts as they were.
     */
    private void bindSignMessage(SignMessage message) {
        signContent.setText(message.getToday());
        int type = message.getType();
        if (type == 1) {
            signGiftTv.setText(getResources().getString(R.string.sign_IntegralNum));
            userIntegral.setText(getResources().getString(R.string.sign_integral_use));
        } else if (type == 2){
            signGiftTv.setText(getResources().getString(R.string.sign_one));
            userIntegral.setText(getResources().getString(R.string.sign_tool_use));
        } else if (type == 3){
            signGiftTv.setText("");
            userIntegral.setText(getResources().getString(R.string.sign_integral_use));
        }
        giftPoint.setText(message.getDate());
        SignMessage.WeekListBean weekListBean = message.getWeekList();
        // The order must match the Monday-first arrays; i + 1 becomes the make-up tag, so Sunday's
        // status at i = 6 tags its button "7".
        String[] status = {weekListBean.getMonday(), weekListBean.getTuesday(),
                weekListBean.getWednesday(), weekListBean.getThursday(),
                weekListBean.getFriday(), weekListBean.getSaturday(), weekListBean.getSunday()};
        for (int i = 0; i < status.length; i++) {
            updateWeekView(tvAddSignWeeks[i], tvWeeks[i], status[i], String.valueOf(i + 1));
        }

        // isWish "0" shows the wish word as plain text and "1" shows it on the tappable
        // go_wish_tv; any other value leaves both views unchanged.
        if (message.getIsWish().equals("0")) {
            normal_sign_day.setText(message.getWishWord());
            normal_sign_day.setVisibility(View.VISIBLE);
            go_wish_tv.setVisibility(View.GONE);
        } else if (message.getIsWish().equals("1")) {
            go_wish_tv.setText(message.getWishWord());
            go_wish_tv.setVisibility(View.VISIBLE);
            normal_sign_day.setVisibility(View.GONE);
        }
    }

    /**
     * Status "0" or "1" hides the make-up button and restyles the day circle gray or light blue.
     * Status "2" only shows the button and tags it with dayTag, leaving the circle's style. Any
     * other status changes nothing.
     */
    private void updateWeekView(TextView addView, TextView weekView, String status, String dayTag) {
        if (status.equals("0")) {
            ViewUtils.gone(addView);
            //未签到
            weekView.setBackground(getResources().getDrawable(R.drawable.shape_oval_gray));
            weekView.setTextColor(getResources().getColor(R.color.common_secondary_font2));
        } else if (status.equals("1")) {
            ViewUtils.gone(addView);
            //已经签到
            weekView.setBackground(getResources().getDrawable(R.drawable.shape_bg_light_blue));
            weekView.setTextColor(getResources().getColor(R.color.signed_text));
        } else if (status.equals("2")) {
            //补签
            ViewUtils.visible(addView);
            addView.setTag(dayTag);
        }
    }

    @OnClick({R.id.sign_add_1, R.id.sign_add_2, R.id.sign_add_3, R.id.sign_add_4, R.id.sign_add_5, R.id.sign_add_6, R.id.sign_add_7})
    public void onAddSignClick(View view) {
        // Reads the tag updateWeekView set before starting the cost check, so the later dialog and
        // success case know which day was picked.
        selectedDay = (String) view.getTag();
        checkSignCost();
    }

    private void showSignDialog(String title, String text, String cancel, String confirm, final boolean isRecharge) {
        // A new dialog is built only when there is none or the previous one has closed, so
        // repeated cost replies do not stack dialogs.
        if (signDialog == null || !signDialog.isShowing()) {
            signDialog = new TipDialog(this, R.style.readerDialog,
                    4, title, text, cancel, confirm, new TipDialog.DialogClickListener() {
                @Override
                public void onDialogClick(int which) {
                    switch (which) {
                        // Only which == 2 acts here. It either starts recharge with request code
                        // C.R_RECHARGE or submits the make-up for selectedDay.
                        case 2:
                            if (isRecharge)
                                MessageUtils.startRecharge(SignResultActivity.this, C.R_RECHARGE, 2);
                            else
                                requestAddSign(selectedDay);
                            break;
                    }
                }
            });
            signDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // C.R_RECHARGE is the request code used when starting recharge from the sign dialog.
        // Every other result refreshes the mission status.
        if (requestCode == C.R_RECHARGE) {
            // A successful recharge is only logged; nothing on the screen is reloaded for this
            // request code.
            if (resultCode == RESULT_OK) {
                Logger.log("Pay", "充值成功");
            }
        }else {
            requestSignMission();
        }
    }

    @OnClick({R.id.tv_Count, R.id.go_wish_tv, R.id.sign_reconmand_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_Count:
                MessageUtils.startActivity(SignResultActivity.this, PropStoreActivity.class);
                break;
            case R.id.go_wish_tv:
                MessageUtils.startActivity(context, WishingTreeActivity.class);
                break;
            case R.id.sign_reconmand_ll:
                // Taps before the recommendation reply arrives do nothing.
                if (recommendBook != null) {
                    Intent intent = new Intent(this, BookDetailActivity.class);
                    intent.putExtra("bookInfo", recommendBook);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.sign_result, menu);
        // Keeps the item so later mission replies can update its visibility and icon in place.
        remindMenuItem = menu.findItem(R.id.action_remind).setVisible(remindVisible).setIcon(remindIcon);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_remind:
                showLoading();
                // Non-cancelable until the mission reply calls hideLoading in either of its
                // branches.
                loadingDialog.setCancelable(false);
                requestSignMission();
                // Makes the pending mission reply open the mission dialog; the flag stays true
                // afterwards.
                isFirstShow = true;
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
