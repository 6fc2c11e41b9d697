/*
 * Shows a single search tip in a transparent, undimmed, full-screen dialog, reusing the collection
 * tips layout. When the view is created, it hides the egg tip and the positioned box, puts the
 * wash tip text in the history text view, fades the container in and records the
 * sp_search_tips_wash preference as true. Tapping the container fades it out and closes the
 * dialog.
 */
package com.ralnelin.reader.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnelin.reader.R;
import com.ralnelin.reader.common.PreferenceUtil;
import com.ralnelin.reader.util.AnimationUtil;
import com.ralnelin.reader.util.ViewUtils;

public class SearchTipsDialog extends AlertDialogFragment {

    @BindView(R.id.rl_collection_egg_tips)
    RelativeLayout rlCollectionEggTips;
    @BindView(R.id.rl_collection_book_tips)
    RelativeLayout rlCollectionBookTips;
    @BindView(R.id.ll_collection_book_tips)
    LinearLayout llCollectionBookTips;
    @BindView(R.id.tv_collection_history_tips)
    TextView tvCollectionHistoryTips;

    private Unbinder unbinder;

    public SearchTipsDialog() {

    }

    public static SearchTipsDialog newInstance() {
        Bundle bundle = new Bundle();
        SearchTipsDialog fragment = new SearchTipsDialog();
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
        // Binding against contentView comes before super.onCreateView, so showWashTips can change
        // the bound views; onDestroyView unbinds them later.
        unbinder = ButterKnife.bind(this, contentView);
        showWashTips();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onShowDialog(DialogInterface dialog) {
        super.onShowDialog(dialog);
        // Clearing the background and the dim lets the tip sit over the screen below, and the
        // window is sized to the full display width and height in pixels.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.full_transparent);
        getDialog().getWindow().setDimAmount(0);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned in onCreateView, so this relies on that method having run.
        unbinder.unbind();
    }

    /**
     * The preference is only written here and never read, so the tip is shown every time this
     * dialog is created.
     */
    private void showWashTips() {
        ViewUtils.gone(rlCollectionEggTips);
        ViewUtils.gone(llCollectionBookTips);
        tvCollectionHistoryTips.setText(R.string.s_BookWashTips);
        ViewUtils.visible(rlCollectionBookTips);
        rlCollectionBookTips.startAnimation(AnimationUtil.createAlphaAnimation(0.0F, 1.0F, 500L));
        PreferenceUtil.putBoolean(getActivity(), "sp_search_tips_wash", true);
    }

    /**
     * Bound to the container itself, so a tap anywhere on it closes the dialog.
     */
    @OnClick(R.id.rl_collection_book_tips)
    public void onClick() {
        rlCollectionBookTips.startAnimation(AnimationUtil.createAlphaAnimation(1.0F, 0.0F, 500L));
        ViewUtils.gone(rlCollectionBookTips);
        dismissDialog();
    }
}
