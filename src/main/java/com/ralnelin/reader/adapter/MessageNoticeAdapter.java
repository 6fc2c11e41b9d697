/*
 * Renders MessageNotice items in item_message_notice rows in one of three styles, set by the
 * messageType given at construction. TYPE_TITLE_CONTENT shows a single-line title and content with
 * the title colour set from isChangeColor. TYPE_CONTENT_ONLY hides the content and icon and puts
 * the full content in a multi-line title. TYPE_NICK_TITLE formats a title around the nickname and
 * a quoted post title and colours both with spans. Every row reports taps on llMessage as
 * item-child clicks.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.MessageNotice;
import com.ralnelin.reader.util.CommentUtils;
import com.ralnelin.reader.util.ViewUtils;

import java.util.List;

public class MessageNoticeAdapter extends BaseQuickAdapter<MessageNotice> {
    public static final int TYPE_TITLE_CONTENT = 10001;
    public static final int TYPE_CONTENT_ONLY = 10002;
    public static final int TYPE_NICK_TITLE = 10003;

    private int messageType;
    private Context context;

    public MessageNoticeAdapter(Context context, List<MessageNotice> messageNoticeList, int messageType) {
        super(R.layout.item_message_notice, messageNoticeList);
        this.context = context;
        this.messageType = messageType;
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageNotice item) {
        TextView tvTitle = holder.getView(R.id.tvMessageTitle);
        TextView tvContent = holder.getView(R.id.tvMessageContent);
        ImageView ivIcon = holder.getView(R.id.ivMessage);

        // Any other messageType leaves the text views unbound, though the click listener is still
        // set below.
        switch (messageType) {
            case TYPE_TITLE_CONTENT: {
                tvTitle.setSingleLine(true);
                tvContent.setSingleLine(true);
                // 标记已读 标记未读
                if (item.isChangeColor()) {
                    tvTitle.setTextColor(context.getResources().getColor(R.color.common_secondary_font3));
                } else {
                    tvTitle.setTextColor(context.getResources().getColor(R.color.primary_font));
                }

                tvTitle.setText(item.getTitle());
                tvContent.setText(item.getContent());

                break;
            }
            case TYPE_CONTENT_ONLY: {
                // Nothing in this method shows these views again, which holds because messageType
                // cannot change after construction.
                ViewUtils.gone(tvContent);
                ViewUtils.gone(ivIcon);
                tvTitle.setSingleLine(false);
                tvTitle.setText(item.getContent());

                break;
            }
            case TYPE_NICK_TITLE: {
                tvTitle.setSingleLine(true);
                tvContent.setSingleLine(true);

                String title = "“" + item.getP_title() + "”";
                String allMsg = String.format(context.getResources().getString(R.string.message_title),
                        item.getNick_name(), title);

                SpannableString spanString = CommentUtils.buildSpannable(context, allMsg);
                // Two span objects are needed because one span instance can cover only one range
                // of a Spannable; setting it again would move it.
                ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.common_warn));
                ForegroundColorSpan span2 = new ForegroundColorSpan(context.getResources().getColor(R.color.common_warn));

                // The spans are placed at fixed offsets rather than found by searching allMsg, so
                // they line up only if message_title puts the nickname first and the quoted title
                // 7 characters after its end. Example: nickname "Lin" (length 3) and title "“ab”"
                // (length 4) give spans [0,3) and [10,14).
                int nickStart = 0;
                int nickEnd = item.getNick_name().length();
                int titleStart = nickEnd + 1 + 6;
                int titleEnd = titleStart + title.length();

                spanString.setSpan(span, nickStart, nickEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(span2, titleStart, titleEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvTitle.setText(spanString);

                SpannableString spanContent = CommentUtils.buildSpannable(context, item.getContent());
                tvContent.setText(spanContent);
                break;
            }
        }

        holder.setOnClickListener(R.id.llMessage, new OnItemChildClickListener());
    }

}
