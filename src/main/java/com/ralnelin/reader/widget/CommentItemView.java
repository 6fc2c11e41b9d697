/*
 * Row view for one comment: it inflates comment_view_item into itself, binds the child views with
 * ButterKnife and fills them from a Comment in bindComment. Tapping the outer layout opens the
 * comment detail activity with the current comment as an extra.
 */
package com.ralnelin.reader.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hedgehog.ratingbar.RatingBar;
import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.CommentDetailActivity;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.common.ReaderApplication;
import com.ralnelin.reader.util.CommentUtils;

import java.util.Locale;

/**
 * Description：评论子项view
 */
public class CommentItemView extends LinearLayout {

    @BindView(R.id.ivHead)
    ImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvLv)
    TextView tvLv;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tv_CommentLike)
    TextView tv_CommentLike;
    @BindView(R.id.tvCommentCount)
    TextView tvCommentCount;

    private View rootView;
    private Context context;
    private Comment comment;

    /**
     * This constructor and bindComment set comment, which a tap opens in the detail screen.
     */
    public CommentItemView(Context context, Comment comment) {
        super(context);
        this.comment = comment;
        init(context);
    }

    public CommentItemView(Context context, @Nullable AttributeSet attrSet) {
        super(context, attrSet);
        init(context);
    }

    public CommentItemView(Context context, @Nullable AttributeSet attrSet, int defStyleAttr) {
        super(context, attrSet, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // With a null parent the layout root's own layout params are not applied; addView then
        // gives it this LinearLayout's defaults.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.comment_view_item, null);
        addView(rootView);
        // Views are found under rootView, which the generated binding class searches.
        ButterKnife.bind(this, rootView);
    }

    public void bindComment(Comment comment) {
        this.comment = comment;
        // Loading with the application context keeps the image request independent of this view's
        // activity.
        Glide.with(ReaderApplication.getInstance().getApplicationContext()).load(comment.avatar).placeholder(R.drawable.icon_head_1).into(ivHead);
        tvName.setText(comment.userName);
        tvLv.setText(context.getString(R.string.levelFormat, comment.vipLevel));
        tvContent.setText(CommentUtils.buildSpannable(context, comment.content));
        CommentUtils.showTime(context, tvTime, comment);
        // The like count is formatted with the default locale's digits.
        tv_CommentLike.setText(String.format(Locale.getDefault(), "%d", comment.supportCount));
        tvCommentCount.setText(comment.replyCount + "");
        ratingBar.setStar(comment.star);
        // Turning off clicks makes the rating bar show the star value without letting the user
        // change it.
        ratingBar.setmClickable(false);

    }

    @OnClick(R.id.out_ll)
    public void onMenuClick() {
        // A view built from XML and never bound still has a null comment, so the extra would be
        // null.
        Intent intent = new Intent();
        intent.putExtra("comment", comment);
        intent.setClass(context, CommentDetailActivity.class);
        context.startActivity(intent);
    }

}
