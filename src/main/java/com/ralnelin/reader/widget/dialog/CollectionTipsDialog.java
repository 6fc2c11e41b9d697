/*
 * Shows one-time tips over a transparent, undimmed, full-screen dialog window: at most a book tip,
 * then an egg tip. newInstance puts the book's screen coordinates in the arguments. onCreateView
 * binds the views, and initTips picks the first tip to show. Each tip is shown only while its
 * preference flag is false, and showing it sets that flag. Tapping the book tip moves on to the
 * egg tip, tapping the egg tip closes the dialog, and whenever no tip can be shown the dialog
 * dismisses itself.
 */
package com.ralnelin.reader.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnelin.reader.R;
import com.ralnelin.reader.common.PreferenceUtil;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.util.Logger;
import com.ralnelin.reader.util.ScreenUtil;

public class CollectionTipsDialog extends AlertDialogFragment {

    /**
     * Fade length in milliseconds, used for every tip's fade-in and for the book tip's fade-out.
     */
    private final long animationDuration = 500;
    @BindView(R.id.rl_collection_egg_tips)
    RelativeLayout rlCollectionEggTips;
    @BindView(R.id.rl_collection_book_tips)
    RelativeLayout rlCollectionBookTips;
    @BindView(R.id.ll_collection_book_tips)
    LinearLayout llCollectionBookTips;
    @BindView(R.id.tv_collection_egg_tips)
    TextView tvCollectionEggTips;
    @BindView(R.id.tv_collection_history_tips)
    TextView tvCollectionHistoryTips;

    private Unbinder unbinder;
    /**
     * Expected to hold two values, x then y in screen pixels; null when the dialog was created
     * without a location.
     */
    private int[] bookLocation;

    public CollectionTipsDialog() {

    }

    /**
     * A null bookLocation is allowed and sends the dialog straight to the egg tip.
     */
    public static CollectionTipsDialog newInstance(int[] bookLocation) {
        Bundle bundle = new Bundle();
        bundle.putIntArray("bookLocation", bookLocation);
        CollectionTipsDialog fragment = new CollectionTipsDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.dialog_collection_tips);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding uses the contentView chosen in onCreate and happens before super.onCreateView,
        // so the bound views exist when initTips reads and changes them.
        unbinder = ButterKnife.bind(this, contentView);

        initTips();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initTips() {
        Logger.log("init");
        // Read from the arguments rather than kept from newInstance, so a recreated fragment gets
        // the same coordinates back.
        bookLocation = getArguments().getIntArray("bookLocation");
        if (bookLocation != null) {
            showBookTips();
        } else {
            showEggTips();
        }
    }

    public Animation createFadeAnimation(float fromValue, float toValue, long duration) {
        Animation anim = new AlphaAnimation(fromValue, toValue);
        anim.setDuration(duration);
        return anim;
    }

    private void showBookTips() {
        // A book tip already shown, or an array whose length isn't exactly 2, falls through to the
        // egg tip.
        if (!PreferenceUtil.getBoolean(getActivity(), "sp_collection_tips_long_click_and_history", false) && (bookLocation != null && bookLocation.length == 2)) {
            llCollectionBookTips.setX(bookLocation[0]);
            // The y value is shifted up by the status bar height: a location of {120, 400} with a
            // 60-pixel status bar puts the box at x 120, y 340.
            llCollectionBookTips.setY(bookLocation[1] - ScreenUtil.getStatusBarHeight(getActivity()));
            rlCollectionBookTips.setVisibility(View.VISIBLE);
            rlCollectionBookTips.startAnimation(createFadeAnimation(0.0F, 1.0F, animationDuration));
            // The flag is set as soon as the tip appears, so the tip shows only once even if the
            // user never taps it.
            PreferenceUtil.putBoolean(getActivity(), "sp_collection_tips_long_click_and_history", true);
        } else {
            showEggTips();
        }
    }

    private void showEggTips() {
        // The egg tip needs both an unset flag and a signed-in user; otherwise the dialog closes,
        // so a dialog with no tip left does not stay on screen.
        if (!PreferenceUtil.getBoolean(getActivity(), "sp_collection_tips_egg", false) && UserManager.getUser(getActivity()) != null) {
            rlCollectionEggTips.setVisibility(View.VISIBLE);
            rlCollectionEggTips.startAnimation(createFadeAnimation(0, 1.0f, animationDuration));
            PreferenceUtil.putBoolean(getActivity(), "sp_collection_tips_egg", true);
        } else {
            dismissDialog();
        }
    }

    @OnClick(R.id.ll_collection_book_tips)
    public void onClickCollectionBookTips() {
        Logger.log("onClickCollectionBookTips -- onClick");
        rlCollectionBookTips.startAnimation(createFadeAnimation(1.0F, 0.0F, animationDuration));
        rlCollectionBookTips.setVisibility(View.GONE);
        showEggTips();
    }

    @OnClick(R.id.rl_collection_egg_tips)
    public void onClickEggTips() {
        Logger.log("onClickEggTips -- onClick");
        dismissDialog();
    }

    @Override
    protected void onShowDialog(DialogInterface dialog) {
        super.onShowDialog(dialog);
        // Clearing the background and the dim lets the tips sit directly over the screen below,
        // and the window is sized to the full display width and height in pixels.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.full_transparent);
        getDialog().getWindow().setDimAmount(0);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the views bound in onCreateView; unbinder is assigned there, so this relies on
        // onCreateView having run.
        unbinder.unbind();
    }

}
