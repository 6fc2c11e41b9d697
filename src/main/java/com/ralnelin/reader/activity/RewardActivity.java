/*
 * Shows an animated gift panel for rewarding a book: it loads the user's balance and gift list
 * with RewardInfoTask, lets the user pick a gift and edit a message, then sends the gift with
 * RewardSendTask. Both tasks answer through handleMessage: what 1003 carries a RewardInfo, and
 * what 1006 carries a Result. The chosen gift is not held in a field. It is the isSelected flag on
 * the entries of rewardInfo.gift, so getSelectedGift returns null until the info has loaded. When
 * the balance is too low, a top-up page is opened for a result, and the info is reloaded when it
 * returns RESULT_OK. Closing plays two exit animations and calls onBackPressed only when the
 * background fade ends.
 */
package com.ralnelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.RewardGiftAdapter;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.RewardGift;
import com.ralnelin.reader.been.RewardInfo;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.stat.StatEvent;
import com.ralnelin.reader.logic.RewardInfoTask;
import com.ralnelin.reader.logic.RewardSendTask;
import com.ralnelin.reader.util.EventTracker;
import com.ralnelin.reader.util.Logger;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.widget.DollGridView;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

/**
 * 书籍打赏
 */
public class RewardActivity extends BaseActivity {

    @BindView(R.id.ll_rewardBg) LinearLayout ll_rewardBg;
    @BindView(R.id.ll_Reward) LinearLayout ll_Reward;
    @BindView(R.id.gv_reward) DollGridView gv_reward;
    @BindView(R.id.ed_RewardText) EditText ed_RewardText;
    @BindView(R.id.tv_BalanceNumber) TextView tv_BalanceNumber;
    @BindView(R.id.tv_RewardInfo) TextView tv_RewardInfo;
    @BindView(R.id.Ll_SubmitReward) LinearLayout Ll_SubmitReward;

    /**
     * Filled from the intent by AutoBundle.bind; loadRewardInfo reads bookInfo.bookId, so binding
     * must happen before the panel is first shown.
     */
    @AutoBundleField BookInfo bookInfo; //书籍详情
    private RewardGiftAdapter giftAdapter;

    /**
     * Null until message 1003 arrives; replaced on every reload, which also resets the selection
     * to the first gift.
     */
    private RewardInfo rewardInfo;
    private RewardInfoTask rewardInfoLoader;
    private RewardSendTask rewardSubmitter;

    /**
     * Request code that onActivityResult matches to reload the balance after a top-up.
     */
    public static final int REQUEST_CODE_PAY = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        ButterKnife.bind(this);
        // Must run before setupViews, whose showRewardPanel starts a load that needs bookInfo.
        AutoBundle.bind(this);

        // Both panels start GONE so that showRewardPanel's visibility check passes and it plays
        // the entrance animation and starts the first load.
        ViewUtils.gone(ll_rewardBg);
        ViewUtils.gone(ll_Reward);

        setupViews();
    }

    private void setupViews() {
        showRewardPanel();
        // Touching the box clears it only while it still holds the selected gift's preset message.
        // For example, if the preset is the gift's content, the first tap empties the box so the
        // user can type. Returning true consumes that touch; later touches fall through as usual.
        ed_RewardText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                RewardGift selectedGift = getSelectedGift();
                if (selectedGift != null && ed_RewardText.getText().toString().equals(selectedGift.content)) {
                    ed_RewardText.setText("");
                    return true;
                }
                return false;
            }
        });
    }

    private void loadRewardInfo() {
        // A new task is made on each call; its reply arrives in handleMessage as what 1003.
        rewardInfoLoader = new RewardInfoTask(handler, bookInfo.bookId);
        rewardInfoLoader.execute();
    }

    private void submitReward(BookInfo bookInfo, RewardGift rewardGift, String content) {
        // The loading view shown here is hidden when the reply arrives as what 1006.
        showLoading();
        rewardSubmitter = new RewardSendTask(handler, rewardGift, bookInfo,
                UserManager.getUser(this).nickName, content);
        rewardSubmitter.execute();
    }

    private void refreshGiftGrid() {
        // The adapter is rebuilt from the same list on every selection, so the grid redraws the
        // isSelected flags.
        giftAdapter = new RewardGiftAdapter(RewardActivity.this, rewardInfo.gift);
        gv_reward.setAdapter(giftAdapter);
    }

    private void selectGift(int position) {
        // Positions past the end of the list are ignored, and so is an empty or null list, which
        // leaves no gift selected. Clearing every flag before setting one keeps at most one gift
        // selected.
        if (rewardInfo.gift != null && rewardInfo.gift.size() > position) {
            for (int i = 0; i < rewardInfo.gift.size(); i++) {
                rewardInfo.gift.get(i).isSelected = false;
            }
            rewardInfo.gift.get(position).isSelected = true;
            // Picking a gift overwrites whatever message the user typed with that gift's preset
            // content.
            ed_RewardText.setText(rewardInfo.gift.get(position).content);
            // The reward_tip format string is filled with the gift's money and then its name.
            tv_RewardInfo.setText(String.format(getText(R.string.reward_tip) + "", rewardInfo.gift.get(position).money,
                    rewardInfo.gift.get(position).name));
            refreshGiftGrid();
        }
    }

    private RewardGift getSelectedGift() {
        // Returns the first flagged gift, or null while info is not loaded or no gift is flagged.
        if (rewardInfo != null && rewardInfo.gift != null) {
            for (int i = 0; i < rewardInfo.gift.size(); i++) {
                if (rewardInfo.gift.get(i).isSelected) {
                    return rewardInfo.gift.get(i);
                }
            }
        }
        return null;
    }

    public void showRewardPanel() {
        // The visibility guard keeps a repeated call from restarting the animation; each time the
        // panel actually opens, the info is loaded again.
        if (ll_rewardBg.getVisibility() != View.VISIBLE) {
            ll_rewardBg.setVisibility(View.VISIBLE);
            ll_Reward.setVisibility(View.VISIBLE);
            ll_rewardBg.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_in));
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.popshow_anim);
            // Overrides the duration from the animation resource to 200 ms.
            animation.setDuration(200);
            ll_Reward.startAnimation(animation);
            loadRewardInfo();
        }
    }

    public void hideRewardPanel() {
        // The panel slides out and the background fades out at the same time. Each view is set
        // GONE only in its own onAnimationEnd, so both stay visible while animating.
        if (ll_rewardBg.getVisibility() == View.VISIBLE) {
            Animation rewardAnim = AnimationUtils.loadAnimation(this, R.anim.pophidden_anim);
            rewardAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ll_Reward.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            ll_Reward.startAnimation(rewardAnim);

            Animation bgAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
            bgAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ll_rewardBg.setVisibility(View.GONE);
                    // Back is reached only here, after the fade-out, because onKeyDown turns the
                    // back key into hideRewardPanel.
                    onBackPressed();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            ll_rewardBg.startAnimation(bgAnim);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Gift info loaded: show the balance and select the first gift, which also fills the
            // message box and the tip.
            case 1003:
                if (msg.obj != null) {
                    //礼物信息加载成功
                    rewardInfo = (RewardInfo) msg.obj;
                    tv_BalanceNumber.setText("" + rewardInfo.userMoney);
                    selectGift(0);
                }
                break;
            // Send finished: a null obj counts as a failure, just like a Result whose success is
            // false.
            case 1006:
                hideLoading();
                if (msg.obj != null) {
                    Result reward = (Result) msg.obj;
                    if (reward.success) {
                        showToast(R.string.reward_success);
                        // The amount tracked is the money of the gift that is selected when the
                        // reply arrives.
                        EventTracker.trackBookEvent(StatEvent.Book_Reward, bookInfo, getSelectedGift().money);
                        // The result is set before the panel closes, so the calling screen
                        // receives RESULT_OK once this screen is left.
                        setResult(Activity.RESULT_OK);
                        hideRewardPanel();
                    } else {
                        showToast(R.string.reward_fail);
                    }
                } else {
                    showToast(R.string.reward_fail);
                }
                break;
        }
    }

    /**
     * 面板点击事件
     *
     * @param v
     */
    @OnClick({R.id.ll_rewardBg, R.id.ll_Reward, R.id.Ll_SubmitReward})
    public void onMenuClick(View v) {

        switch (v.getId()) {
            // A tap on the dim background closes the panel. ll_Reward is bound but has no case, so
            // a tap on the panel itself does nothing.
            case R.id.ll_rewardBg:
                hideRewardPanel();
                break;

            case R.id.Ll_SubmitReward:
                // Nothing to submit until the gift info has loaded with a gift selected.
                if (getSelectedGift() == null) {
                    break;
                }
                // The balance must be positive and cover the price. Balance 100 with a gift of 100
                // submits; balance 50 with a gift of 100 opens top-up; balance 0 always opens
                // top-up, even for a gift priced 0.
                if (rewardInfo.userMoney > 0 && rewardInfo.userMoney >= getSelectedGift().money) {//余额可以打赏
                    submitReward(bookInfo, getSelectedGift(), ed_RewardText.getText().toString());
                } else {
                    // 余额不足，跳转充值页面充值
                    Intent intent = new Intent(this, WebNewActivity.class);
                    // The extras pageid and from are read by WebNewActivity to choose the page it
                    // shows.
                    Bundle bundle = new Bundle();
                    bundle.putInt("pageid", 2);
                    bundle.putString("from", "intent");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_CODE_PAY);
                    overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                    showToast(R.string.not_money);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PAY:
                // Only a successful top-up reloads the info, refreshing the balance and
                // reselecting the first gift.
                if (resultCode == Activity.RESULT_OK) {
                    Logger.log("Pay", "充值成功");
                    //梦币充值成功
                    loadRewardInfo();
                }
                break;
        }
    }

    @OnItemClick(R.id.gv_reward)
    public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectGift(position);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so that the panel animates out first; hideRewardPanel calls
        // onBackPressed at the end.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideRewardPanel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
