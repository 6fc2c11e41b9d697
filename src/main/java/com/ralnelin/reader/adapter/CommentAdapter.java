/*
 * Renders Comment rows. Glide loads the avatar, the level goes through the levelFormat string,
 * content becomes a spannable from CommentUtils, and CommentUtils.showTime fills the time view.
 * Only when the adapter is built with clickable true does each bind attach the quick adapter's
 * child-click listener to five views, so the host tells which part was tapped by view id.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.util.CommentUtils;

import java.util.List;

/**
 * Comment rows: avatar, name, level, topic, text, time, likes and replies. When clickable, the row,
 * the avatar, the like count, the more button and the topic report child clicks.
 */
public class CommentAdapter extends BaseQuickAdapter<Comment> {

    private Context context;
    private boolean clickable;

    /**
     * Defaults to non-clickable, so rows display comments without reporting any taps.
     */
    public CommentAdapter(Context context, List<Comment> data) {
        this(context, data, false);
    }

    public CommentAdapter(Context context, List<Comment> data, boolean clickable) {
        super(R.layout.item_comment, data);
        this.context = context;
        this.clickable = clickable;
    }

    @Override
    protected void convert(BaseViewHolder holder, Comment item) {
        Glide.with(context).load(item.avatar).placeholder(R.drawable.icon_head_1).into((ImageView) holder.getView(R.id.iv_user));
        // The topic label is hidden when topicName is null or empty. Both counts are converted to
        // strings before display.
        holder.setText(R.id.tvName, item.userName)
                .setText(R.id.tvLv, context.getString(R.string.levelFormat, item.vipLevel))
                .setText(R.id.topicName, item.topicName)
                .setVisible(R.id.topicName, !TextUtils.isEmpty(item.topicName))
                .setText(R.id.tvContent, CommentUtils.buildSpannable(context, item.content))
                .setText(R.id.tv_CommentUP, String.valueOf(item.supportCount))
                .setText(R.id.tvCommentCount, String.valueOf(item.replyCount));
        CommentUtils.showTime(context, holder.getView(R.id.tvTime), item);
        // Set on every bind so a recycled row never keeps the previous comment's like state.
        holder.getView(R.id.tv_CommentUP).setSelected(item.isSupport);
        if (clickable) {
            // A fresh listener per view per bind; each one forwards to the adapter's child-click
            // callback.
            holder.setOnClickListener(R.id.rl_rootView, new OnItemChildClickListener())
                    .setOnClickListener(R.id.iv_user, new OnItemChildClickListener())
                    .setOnClickListener(R.id.tv_CommentUP, new OnItemChildClickListener())
                    .setOnClickListener(R.id.iv_more, new OnItemChildClickListener())
                    .setOnClickListener(R.id.topicName, new OnItemChildClickListener());
        }
    }
}
