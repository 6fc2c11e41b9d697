package com.ralnelin.reader.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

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
        Glide.with(context).load(item.avatar).placeholder(R.drawable.icon_head_1).into((ImageView) holder.d(R.id.iv_user));
        holder.a(R.id.tvName, item.userName)
                .a(R.id.tvLv, context.getString(R.string.levelFormat, item.vipLevel))
                .a(R.id.topicName, item.topicName)
                .b(R.id.topicName, !TextUtils.isEmpty(item.topicName))
                .a(R.id.tvContent, CommentUtils.buildSpannable(context, item.content))
                .a(R.id.tv_CommentUP, String.valueOf(item.supportCount))
                .a(R.id.tvCommentCount, String.valueOf(item.replyCount));
        CommentUtils.showTime(context, (TextView) holder.d(R.id.tvTime), item);
        holder.d(R.id.tv_CommentUP).setSelected(item.isSupport);
        if (clickable) {
            holder.a(R.id.rl_rootView, new OnItemChildClickListener())
                    .a(R.id.iv_user, new OnItemChildClickListener())
                    .a(R.id.tv_CommentUP, new OnItemChildClickListener())
                    .a(R.id.iv_more, new OnItemChildClickListener())
                    .a(R.id.topicName, new OnItemChildClickListener());
        }
    }
}
