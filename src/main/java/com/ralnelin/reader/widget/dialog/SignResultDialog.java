/*
 * A dialog shows a check-in score with a timed series of view animations, then closes with a
 * fade-and-shrink. onCreate reads the score from the arguments, inflates and binds the layout and
 * starts the animations at once, with later stages scheduled by postDelayed on the views: spinning
 * book and circles, then a frame-by-frame leaf animation, then the star, score text and success
 * image. animationsFinished keeps back presses and taps on the main layout from dismissing until
 * the last stage has run, and exitAnimation stops a second exit from starting. The view fields are
 * bound twice, and only the Unbinder from onCreateView is released, in onDestroyView.
 */
package com.ralnelin.reader.widget.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnelin.reader.R;

/**
 * 签到成功
 */
public class SignResultDialog extends AlertDialogFragment {
    @BindView(R.id.iv_sign_circle_1)
    ImageView ivSignCircle1;
    @BindView(R.id.iv_sign_circle_2)
    ImageView ivSignCircle2;
    @BindView(R.id.iv_sign_book)
    ImageView ivSignBook;
    @BindView(R.id.iv_sign_leaf)
    ImageView ivSignLeaf;
    @BindView(R.id.iv_sign_book_tip)
    ImageView ivSignBookTip;
    @BindView(R.id.iv_SignStar)
    ImageView ivSignStar;
    @BindView(R.id.iv_sign_success)
    ImageView ivSignSuccess;
    @BindView(R.id.tv_sign_integral)
    TextView tvSignIntegral;
    @BindView(R.id.rl_sign_book)
    RelativeLayout rlSignBook;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;

    /**
     * Delays are derived from each other when the instance is created, so changing bookDuration
     * shifts the later stages: leaf at 1000 + 250 = 1250 ms, star and text at 1250 + 400 = 1650
     * ms.
     */
    private long bookDuration = 1000;
    private long leafTotalDuration = 400;
    private long leafStartDelay = bookDuration + 250;
    private long starDuration = 1000;
    private long starStartDelay = leafStartDelay + leafTotalDuration;
    private long successStartDelay = starStartDelay + starDuration / 2;
    private long fadeInDuration = 300;
    private long exitDuration = 300;

    /**
     * Ten frames share leafTotalDuration: 400 / 10 = 40 ms each; integer division truncates, so
     * more than 400 frames would give 0 ms frames.
     */
    private int[] leafFrames = {R.drawable.sign_leaf_0, R.drawable.sign_leaf_1, R.drawable.sign_leaf_2, R.drawable.sign_leaf_3,
            R.drawable.sign_leaf_4, R.drawable.sign_leaf_5, R.drawable.sign_leaf_6, R.drawable.sign_leaf_7, R.drawable.sign_leaf_8,
            R.drawable.sign_leaf_9
    };

    private String signIntegral;
    private Unbinder unbinder;
    private AnimationDrawable leafAnimation;
    /**
     * Set false when the animations start and true only by the last delayed callback;
     * dismissWithAnimation does nothing until then.
     */
    private boolean animationsFinished;
    /**
     * Non-null once the exit has begun, which turns any further dismissal request into a no-op.
     */
    private AnimationSet exitAnimation;

    /**
     * The score text is stored on this instance and in the fragment arguments, from which a
     * recreated dialog takes it.
     */
    public static SignResultDialog newInstance(String signIntegral) {
        SignResultDialog fragment = new SignResultDialog();
        fragment.signIntegral = signIntegral;
        Bundle bundle = new Bundle();
        bundle.putString("signIntegral", signIntegral);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the arguments rather than the field keeps the score when the system recreates
        // the fragment with no-argument construction; created without newInstance, getArguments()
        // is null and this throws.
        signIntegral = getArguments().getString("signIntegral");
        // contentView is set here so onCreateDialog can pass it to the builder; binding runs on
        // that view directly because the fragment has no view yet.
        setContentLayout(R.layout.dialog_sign_result);
        ButterKnife.bind(this, contentView);
        showResult();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = super.onCreateView(inflater, container, savedInstanceState);
        // Binds again to the same contentView. This Unbinder is the one released in onDestroyView().
        unbinder = ButterKnife.bind(this, contentView);
        return ret;
    }

    private void showResult() {
        tvSignIntegral.setText(signIntegral);
        startAnimations();
    }

    private void startAnimations() {
        animationsFinished = false;
        // The book spins for the full 1000 ms while circle 1 finishes at 500 ms and circle 2 at
        // 750 ms, so the rings settle before the book.
        rlSignBook.startAnimation(createBookAnimation(bookDuration));
        ivSignCircle1.startAnimation(createBookAnimation((long) (bookDuration * 0.5)));
        ivSignCircle2.startAnimation(createBookAnimation((long) (bookDuration * 0.75)));

        leafAnimation = new AnimationDrawable();
        // One-shot, so the leaf stops on its last frame instead of looping.
        leafAnimation.setOneShot(true);
        int duration = (int) (leafTotalDuration / leafFrames.length);
        for (int i = 0; i < leafFrames.length; i++) {
            leafAnimation.addFrame(ContextCompat.getDrawable(getActivity(), leafFrames[i]), duration);
        }

        ivSignBook.postDelayed(new Runnable() {
            @Override
            public void run() {
                // unbind in onDestroyView() nulls the views, so a delayed callback that arrives after that
                // skips the view work.
                if (ivSignBookTip != null) {
                    ivSignBookTip.setBackground(leafAnimation);
                    leafAnimation.start();
                }
            }
        }, leafStartDelay);

        ivSignStar.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ivSignStar != null) {
                    // pivotY 1.0 grows the star from its bottom edge without rotation, and the
                    // overshoot tension of 2 makes it pass full size before settling.
                    AnimationSet zoom = createAnimationSet(false, 1.0f, fadeInDuration);
                    zoom.setInterpolator(new OvershootInterpolator(2));
                    ivSignStar.startAnimation(zoom);
                    ivSignStar.setVisibility(View.VISIBLE);
                }
            }
        }, starStartDelay);

        // Uses starStartDelay as well, so the score text and success image appear together with
        // the star.
        ivSignStar.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tvSignIntegral != null && ivSignSuccess != null) {
                    AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                    fadeIn.setDuration(fadeInDuration);
                    tvSignIntegral.startAnimation(fadeIn);
                    // One AlphaAnimation instance drives both views, so they fade in together.
                    ivSignSuccess.startAnimation(fadeIn);
                    tvSignIntegral.setVisibility(View.VISIBLE);
                    ivSignSuccess.setVisibility(View.VISIBLE);
                }
                // Set even when the views were already unbound, so once this callback runs the
                // flag ends true.
                animationsFinished = true;
            }
        }, starStartDelay);
    }

    public AnimationSet createBookAnimation(long duration) {
        return createAnimationSet(true, 0.5f, duration);
    }

    /**
     * Builds fade 0 to 1 plus scale 0 to 1 around the horizontal centre and the given vertical
     * pivot (0.5 centre, 1.0 bottom), adding two full turns about the centre when rotate is true.
     * setDuration on the set applies to every child, and the true flag makes the children share
     * the set's interpolator.
     */
    public AnimationSet createAnimationSet(boolean rotate, float pivotY, long duration) {
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        ScaleAnimation zoom = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, pivotY);

        AnimationSet ret = new AnimationSet(true);
        ret.addAnimation(fadeIn);
        ret.addAnimation(zoom);
        if (rotate) {
            RotateAnimation rotation = new RotateAnimation(0.0f, 720.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            ret.addAnimation(rotation);
        }
        ret.setDuration(duration);
        return ret;
    }

    public void dismissWithAnimation() {
        // Returns early while the entrance is still running and after an exit has begun, so
        // repeated taps or back presses start at most one exit.
        if (!animationsFinished || exitAnimation != null) return;

        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        ScaleAnimation zoom = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        exitAnimation = new AnimationSet(true);
        exitAnimation.setDuration(exitDuration);
        exitAnimation.addAnimation(fadeOut);
        exitAnimation.addAnimation(zoom);
        rlMain.startAnimation(exitAnimation);

        // Waits for the 300 ms exit before super.dismiss(), so the content is seen to fade and shrink
        // first.
        rlMain.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The qualified super call reaches DialogFragment.dismiss, which closes the window
                // and removes the fragment.
                SignResultDialog.super.dismiss();
            }
        }, exitDuration);
    }

    @Override
    protected void onShowDialog(DialogInterface dialogInterface) {
        super.onShowDialog(dialogInterface);
        // A transparent window background leaves only the layout's own drawing visible around the
        // animated content.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.full_transparent);
        // Back is consumed and sent to the animated dismissal, returning true even while
        // dismissWithAnimation ignores it, so back does nothing until the entrance ends; other
        // keys get default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissWithAnimation();
                    return true;
                }
                return false;
            }
        });
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound view fields, which is what the delayed callbacks test before
        // touching views.
        unbinder.unbind();
    }

    /**
     * A tap anywhere on the main layout dismisses, gated the same way as the back key.
     */
    @OnClick(R.id.rl_main) public void onClick() {
        dismissWithAnimation();
    }
}
