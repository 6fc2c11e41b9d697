/*
 * First-run screen where the user picks a reading preference by tapping one of two square images,
 * or signs in instead. A tapped image slides while the other fades, and saving happens only when
 * that slide ends. A successful login skips the animation and saves 1. Saving writes the value to
 * preferences, adds a push tag, opens IndexActivity and closes this screen.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.common.PreferenceUtil;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.util.ScreenUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

/** 首次使用引导，选择性别 */
public class GuideActivity extends BaseActivity {

    @BindView(R.id.iv_Boy) ImageView       iv_Boy;
    @BindView(R.id.iv_Girl) ImageView      iv_Girl;
    @BindView(R.id.loginPanel) LinearLayout loginPanel;

    /**
     * Chosen value: 1 for the boy image or a login, 2 for the girl image. It stays 0 until a tap
     * or a login sets it.
     */
    private int      sex;
    private PushAgent pushAgent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);

        pushAgent = PushAgent.getInstance(this);
        initActivity();
        resizeImages();
    }

    /** 设置图片尺寸为屏幕宽度的一半 */
    private void resizeImages() {
        // This runs in onCreate before the first layout pass, so editing the existing params is
        // enough. For example, a 1080 px wide screen gives each image a 540 by 540 px box.
        int width = ScreenUtil.getScreenWidth(this) / 2;

        iv_Boy.getLayoutParams().width = width;
        iv_Boy.getLayoutParams().height = width;

        iv_Girl.getLayoutParams().width = width;
        iv_Girl.getLayoutParams().height = width;
    }

    /** 选择中变换图片位置，向中间靠拢 */
    private void playSelectAnimation(View view, boolean select) {
        // Both images are disabled first so a second tap cannot start another animation and a
        // second save.
        iv_Boy.setEnabled(false);
        iv_Girl.setEnabled(false);

        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        alpha.setDuration(600);
        alpha.setFillAfter(true);
        if (!select) {
            iv_Boy.startAnimation(alpha);
        } else {
            iv_Girl.startAnimation(alpha);
        }

        // The tapped view moves by half its own width: right (+0.5) for the boy image, left (-0.5)
        // for the girl image. The vertical offset stays zero.
        TranslateAnimation trans = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, !select ? -0.5f : 0.5f,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
        trans.setDuration(600);
        trans.setFillAfter(true);
        trans.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Saving waits for the slide to end so the motion is seen before this screen
                // closes.
                saveSexAndFinish();
            }
        });
        view.startAnimation(trans);

    }

    @OnClick({R.id.iv_Boy, R.id.iv_Girl, R.id.loginPanel })
    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Boy:
                trackEvent("MenThemeEvent");
                playSelectAnimation(view, true);
                // This is set after the animation starts, which works because onAnimationEnd is
                // delivered later, so sex already holds this value when saveSexAndFinish reads it.
                sex = 1;
                break;
            case R.id.iv_Girl:
                trackEvent("WomenThemeEvent");
                playSelectAnimation(view, false);
                sex = 2;
                break;
            case R.id.loginPanel:
                trackEvent("AccountLoginEvent");
                MessageUtils.startLogin(this, C.R_LOGIN);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case C.R_LOGIN:
                    // A signed-in user is stored with value 1 without going through the image
                    // animation.
                    sex = 1;
                    saveSexAndFinish();
                    break;
            }
        }
    }

    /** 保存数据，同时finish界面 */
    private void saveSexAndFinish() {

        PreferenceUtil.putInt(this, "BOOK_COLLECT_SEX_INT", sex);

        // Any value other than 1 selects the girl tag.
        String alias = sex == 1? getString(R.string.tag_select_boy): getString(R.string.tag_select_girl);

        //添加推送机制阅读偏好
        pushAgent.getTagManager().addTags(new TagManager.TCallBack() {
            @Override
            public void onMessage(boolean b, ITagManager.Result result) {
            }
        }, "UserSex",alias);

        MessageUtils.startActivity(this, IndexActivity.class);
        finish();

    }
}
