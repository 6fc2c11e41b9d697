/*
 * A plain AlertDialog shows the outcome of a wish, with the reward's state choosing the title,
 * tip, image, button text and which panels are visible. Nothing is inflated until show(), which
 * inflates and binds the layout, applies the state, creates and shows the dialog, then narrows the
 * window to the screen width less 10 dp on each side. The single button reports through
 * RewardListener: states 1 to 5 and 8 call onGainReward with the state, and state 9 calls
 * onGiftBook with the book picked in the list. Taps on list items move that choice by rewriting
 * each book's isDelete flag.
 */
package com.ralnelin.reader.widget.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.WishingBookAdapter;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.WishingReward;
import com.ralnelin.reader.util.ScreenUtil;
import com.ralnelin.reader.util.ViewUtils;

/**
 * 祈愿树Dialog
 */
public class WishingTreeDialog implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
    public static final int STATE_1 = 1;//赠送书籍成功
    public static final int STATE_2 = 2;//赠送积分成功
    public static final int STATE_3 = 3;//赠送挖坟铲子
    public static final int STATE_4 = 4;//赠送祈福礼盒
    public static final int STATE_5 = 5;//祈愿失败
    /**
     * 6 and 7 have no branch in applyState or onMenuClick, so the layout keeps its defaults and
     * the button does nothing.
     */
    public static final int STATE_6 = 6;
    public static final int STATE_7 = 7;
    public static final int STATE_8 = 8;
    public static final int STATE_9 = 9;//确认书籍
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private View view;
    private Context context;
    private RewardListener listener;
    private WishingReward reward;
    @BindView(R.id.dialog_title) TextView tvTitle;
    @BindView(R.id.tvTip) TextView tvTip;
    @BindView(R.id.ivTip) ImageView ivTip;
    @BindView(R.id.tvBtn) TextView tvBtn;
    @BindView(R.id.tvIntegral) TextView tvIntegral;
    @BindView(R.id.ll_Integral) LinearLayout ll_Integral;
    @BindView(R.id.rlBookPanel) RelativeLayout rlBookPanel;
    @BindView(R.id.iv_BookImage) ShapedImageView iv_BookImage;
    @BindView(R.id.rvList) RecyclerView rvList;
    @BindView(R.id.showPanel) RelativeLayout showPanel;
    private WishingBookAdapter adapter;
    /**
     * Pixel value of 10 dp, used for the window inset and the confirm-state button margins.
     */
    private float margin;
    private BookInfo selectedBook;
    private int screenWidth;

    public interface RewardListener {
        void onGiftBook(BookInfo book);

        void onGainReward(int rewardState);
    }

    /**
     * Only screen dimensions are read here; the layout is inflated in show(), so the view fields
     * are null until then.
     */
    public WishingTreeDialog(Context context, RewardListener listener, WishingReward reward) {
        this.context = context;
        this.listener = listener;
        this.reward = reward;
        loadDimensions();
    }

    private void buildDialog() {
        builder = new AlertDialog.Builder(context);
        view = View.inflate(context, R.layout.dialog_wishing_style, null);
        // Fills the annotated view fields from this layout and wires the button to onMenuClick.
        ButterKnife.bind(this, view);
        builder.setView(view);

        applyState();
    }

    private void applyState() {
        switch (reward.getState()) {
            case STATE_1:
                selectedBook = reward.getBookInfo();
                ViewUtils.visible(rlBookPanel);//赠送书籍成功
                ViewUtils.gone(ivTip);
                tvTitle.setText(R.string.success_tip);
                tvTip.setText(reward.getTip());
                // Needs getBookInfo() to be non-null; its webface is loaded into the cover, with
                // the default book image shown until it arrives.
                Glide.with(context).load(selectedBook.webface).placeholder(R.drawable.book_default).into(iv_BookImage);
                tvBtn.setText(R.string.gain_gift);
                break;
            case STATE_2:
                tvTitle.setText(R.string.success_tip);//赠送积分成功
                tvTip.setText(reward.getTip());
                // Concatenation turns the number into text; passing the int itself to setText
                // would make it look up a string resource id.
                tvIntegral.setText("" + reward.getIntegral());
                ivTip.setImageResource(R.drawable.icon_integeal);
                tvBtn.setText(R.string.gain_gift);
                ViewUtils.visible(ll_Integral);
                break;
            case STATE_3:
                tvTitle.setText(R.string.success_tip);//赠送挖坟铲子
                tvTip.setText(reward.getTip());
                ivTip.setImageResource(R.drawable.icon_shovel_wishing);
                tvBtn.setText(R.string.gain_gift);
                break;
            case STATE_4:
                tvTitle.setText(R.string.success_tip);//赠送祈福礼盒
                tvTip.setText(reward.getTip());
                ivTip.setImageResource(R.drawable.treasure_chest);
                tvBtn.setText(R.string.gain_gift);
                break;

            case STATE_5:
            // State 8 shares the failure look and, in onMenuClick, the same onGainReward path.
            case STATE_8:
                tvTitle.setText(R.string.fail_tip);
                tvTip.setText(reward.getTip());
                ivTip.setImageResource(R.drawable.icon_failure);
                tvBtn.setText(R.string.washing_again);
                break;
            case STATE_9:
                ((LinearLayout.LayoutParams) showPanel.getLayoutParams()).setMargins(0, 0, 0, 0);
                ((LinearLayout.LayoutParams) tvBtn.getLayoutParams()).setMargins((int) (margin * 2), (int) margin, (int) (margin * 2), (int) margin);
                adapter = new WishingBookAdapter(context, reward.getWishingBooks());
                adapter.setOnRecyclerViewItemClickListener(this);

                rvList.setLayoutManager(new LinearLayoutManager(context));
                // Marks the first book before the adapter is attached, so the first bind already
                // shows it; the list must be non-empty, as get(0) throws otherwise.
                selectBook(0);
                selectedBook = reward.getWishingBooks().get(0);
                rvList.setAdapter(adapter);

                ViewUtils.gone(tvTip);
                ViewUtils.gone(ivTip);
                ViewUtils.visible(rvList);
                tvTitle.setText(R.string.sure_tip);//确认赠送书籍
                tvBtn.setText(R.string.submit);
                break;
        }
    }

    public void show() {
        buildDialog();
        // Each call to show inflates and binds a new layout and replaces the dialog field.
        dialog = builder.create();
        dialog.show();
        // Example: a 1080 px wide screen with margin 30 px (10 dp at density 3) gives a window
        // width of 1080 - 60 = 1020 px.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (screenWidth - margin * 2);
        dialog.getWindow().setAttributes(lp);
    }

    private void loadDimensions() {
        screenWidth = ScreenUtil.getScreenWidth(context);
        margin = ScreenUtil.dpToPx(context, 10.0f);
    }

    public void dismissDialog() {
        if (dialog != null) dialog.dismiss();
    }

    public void cancelDialog() {
        if (dialog != null) dialog.cancel();
    }

    /**
     * Before show, builder is still null because buildDialog runs only inside show, so the flag is
     * dropped; after show it goes straight to the dialog.
     */
    public void setCancelable(boolean flag) {
        if (dialog != null) dialog.setCancelable(flag);
        else if (builder != null) builder.setCancelable(flag);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        // Before show, dialog is null and this does nothing.
        if (dialog != null) dialog.setCanceledOnTouchOutside(cancel);
    }

    /**
     * Does not dismiss the dialog; what happens next is left to the listener.
     */
    @OnClick(R.id.tvBtn)
    public void onMenuClick() {
        switch (reward.getState()) {
            case STATE_1:
            case STATE_2:
            case STATE_3:
            case STATE_4:
            case STATE_5:
            case STATE_8:
                listener.onGainReward(reward.getState());
                break;
            case STATE_9:
                listener.onGiftBook(selectedBook);
                break;
        }

    }

    @Override
    public void onItemClick(View view, int position) {
        selectBook(position);
        // After the flags are rewritten, the whole list is redrawn so both the old and the new row
        // update.
        selectedBook = reward.getWishingBooks().get(position);
        adapter.notifyDataSetChanged();
    }

    // Marks only the book at the given position as selected
    private void selectBook(int position) {
        // With position in range exactly one book ends with isDelete true; an out-of-range
        // position clears every flag.
        for (int i = 0; i < reward.getWishingBooks().size(); i++) {
            if (i == position) {
                reward.getWishingBooks().get(i).isDelete = true;
            } else {
                reward.getWishingBooks().get(i).isDelete = false;
            }
        }
    }
}
