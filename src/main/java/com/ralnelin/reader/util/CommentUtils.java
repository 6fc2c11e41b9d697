/*
 * Shared helpers for comment screens: emoji text, voting, posting rate limits, user pages and the
 * comment input panel. Emoji are stored in comment text as [face_N]; buildSpannable turns them
 * into EmojiSpan images, and the emoji panel pages, built from FACE_COUNTS, insert them into an
 * EditText. A tap on the vote button starts a CommentVoteTask that reports back through the
 * activity's Handler. handleCommentMessage then reads that result and updates the listed comment.
 */
package com.ralnelin.reader.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.BaseActivity;
import com.ralnelin.reader.activity.CommentDetailActivity;
import com.ralnelin.reader.activity.TaDetailActivityAutoBundle;
import com.ralnelin.reader.adapter.CommentFaceGridAdapter;
import com.ralnelin.reader.adapter.ViewListPagerAdapter;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.constant.VoteType;
import com.ralnelin.reader.listener.EmojiGridClickListener;
import com.ralnelin.reader.logic.CommentVoteTask;
import com.ralnelin.reader.widget.EmojiSpan;
import com.ralnelin.reader.widget.dialog.CommentMoreDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 评论相关：表情、点赞、发表频率、用户页
 */
public class CommentUtils {
    /**
     * 表情面板各分类（默认、悠嘻猴、兔斯基、逃跑）的表情数；表情按分类顺序从1编号，
     * 图片资源名为 face_编号，在文本中写作 [face_编号]
     */
    private static final int[] FACE_COUNTS = {8, 8, 8, 8};
    /**
     * Matches [face_ followed by digits and a closing bracket, and captures the inner name, which
     * is used as the drawable name; the digits are not checked against FACE_COUNTS here.
     */
    private static final Pattern EMOJI_TEXT = Pattern.compile("\\[(face_\\d+)]");

    public static String getFaceName(int index) {
        return "face_" + index;
    }

    /**
     * 表情图片名对应的编号，不是表情时为 -1
     */
    public static int getEmojiIndex(String faceName) {
        // The valid range runs from 1 to the sum of FACE_COUNTS, which is 32 with the current
        // counts; for example, face_12 gives 12, while face_40 or face_0 gives -1.
        int total = 0;
        for (int count : FACE_COUNTS) {
            total += count;
        }
        for (int i = 1; i <= total; i++) {
            if (getFaceName(i).equals(faceName)) {
                return i;
            }
        }
        return -1;
    }

    public static String getEmojiText(int index) {
        return "[" + getFaceName(index) + "]";
    }

    /**
     * 把文本中的表情写法显示为表情图片
     */
    public static SpannableString buildSpannable(Context context, String text) {
        // Null text gives an empty spannable instead of failing.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Matcher matcher = EMOJI_TEXT.matcher(spannable);
        while (matcher.find()) {
            // A name with no matching drawable gives 0, and that token is left as plain
            // characters.
            int resId = MessageUtils.getDrawableId(context, R.drawable.class, matcher.group(1));
            if (resId != 0) {
                // The span covers the whole bracketed token, so the image replaces all of
                // [face_N].
                spannable.setSpan(new EmojiSpan(context, resId), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    public static void showTime(Context context, TextView textView, Comment comment) {
        textView.setText(comment.commentTime);
    }

    /**
     * 距上次发表不足 seconds 秒时提示并返回 false
     */
    public static boolean canReply(Context context, long lastTime, int seconds) {
        // seconds is widened to milliseconds as a long so large values do not overflow int; for
        // example, with 30 seconds, a post within 30000 ms of lastTime is refused.
        if (System.currentTimeMillis() - lastTime < seconds * 1000L) {
            Toast.makeText(context, R.string.util_too_frequent, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 评论者的个人页
     */
    public static Intent getUserIntent(Context context, Comment comment) {
        // Passes the commenter's id, name and avatar as extras to the user detail screen.
        return TaDetailActivityAutoBundle.createIntentBuilder(comment.userId)
                .nickName(comment.userName).avatar(comment.avatar).createIntent(context);
    }

    /**
     * 评论列表中除整行、头像外的子控件点击：点赞，更多（回复、分享）
     */
    public static void handleCommentAction(Activity activity, Handler handler, BaseQuickAdapter<?> adapter, View view, Comment comment, int position) {
        // The vote result comes back later as a Handler message handled in handleCommentMessage;
        // position travels with the task so the right row is updated.
        if (view.getId() == R.id.tv_CommentUP) {
            new CommentVoteTask(handler, comment, VoteType.UP, position).execute();
        } else if (view.getId() == R.id.iv_more) {
            // The cast requires the activity to be a FragmentActivity, because the dialog is shown
            // through its support fragment manager.
            showMoreDialog((FragmentActivity) activity, comment, position);
        }
    }

    /**
     * 评论的更多操作：回复进入该评论的详情页回复，分享同社区广场
     */
    private static void showMoreDialog(final FragmentActivity activity, Comment comment, int position) {
        CommentMoreDialog.newInstance(comment, position, new CommentMoreDialog.OnActionListener() {
            @Override
            public void onActionSelected(Comment comment, int action) {
                // Action 0 opens the comment detail page with the comment as an extra; any other
                // action shares the comment.
                if (action == 0) {
                    activity.startActivity(new Intent(activity, CommentDetailActivity.class).putExtra("comment", comment));
                } else {
                    ShareHelper.shareWebPageWithToast(activity, activity.getString(R.string.mon_ShareUrl), activity.getString(R.string.mon_9kusUrl),
                            activity.getString(R.string.mon_Community_title, comment.userName), comment.content);
                }
            }
        }).show(activity.getSupportFragmentManager(), "selectDialog");
    }

    public static void handleChildClick(BaseActivity activity, Context context, BaseQuickAdapter<?> adapter, View view, Comment comment, int position) {
        // Uses the activity's own Handler, so vote results return to that activity's message
        // handling.
        handleCommentAction(activity, activity.getHandler(), adapter, view, comment, position);
    }

    /**
     * 点赞结果：成功则该评论点赞数加一并刷新列表，重复点赞给出提示
     */
    public static void handleCommentMessage(Activity activity, Message msg, List<Comment> comments, BaseQuickAdapter<?> adapter) {
        // Messages other than vote results are ignored, so a caller can pass every Handler message
        // here.
        if (msg.what != CommentVoteTask.MSG_COMMENT_VOTE) {
            return;
        }
        Bundle data = msg.getData();
        Result result = (Result) data.getSerializable(CommentVoteTask.KEY_MESSAGE_BUNDLE_RESULT);
        int position = data.getInt(CommentVoteTask.KEY_MESSAGE_BUNDLE_POSITION);
        // A null result means the request failed and gives a network error toast.
        if (result == null) {
            Toast.makeText(activity, R.string.http_exception_error, Toast.LENGTH_SHORT).show();
        } else if ("successZan".equals(result.content)) {
            // position must still index the same comment in comments; the count is raised locally
            // instead of being reloaded.
            Comment comment = comments.get(position);
            comment.supportCount += 1;
            comment.setSupport(true);
            adapter.notifyDataSetChanged();
        } else if ("repeatZan".equals(result.content)) {
            Toast.makeText(activity, R.string.commentRepeatUP, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 表情面板：每个分类一页，底部按钮切换分类，当前分类的按钮为选中状态
     */
    public static void initEmojiPanel(Activity activity, ViewPager pager, final View[] bottomBtns, EditText editText) {
        List<View> pages = new ArrayList<>();
        // offset is the running total of earlier categories, which is 0, 8, 16 and 24 with the
        // current counts, so each page continues the global emoji numbering.
        int offset = 0;
        for (int count : FACE_COUNTS) {
            GridView grid = new GridView(activity);
            grid.setNumColumns(4);
            grid.setAdapter(new CommentFaceGridAdapter(activity, 0, count, count, offset));
            grid.setOnItemClickListener(new EmojiGridClickListener(activity, editText));
            pages.add(grid);
            offset += count;
        }
        pager.setAdapter(new ViewListPagerAdapter(pages));
        final ViewPager viewPager = pager;
        // Buttons are matched to pages by index; the first button is selected at the start to
        // match the pager's first page.
        for (int i = 0; i < bottomBtns.length; i++) {
            final int page = i;
            bottomBtns[i].setSelected(i == 0);
            bottomBtns[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
        }
        // Keeps the button selection in step with swipes as well as with button taps.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < bottomBtns.length; i++) {
                    bottomBtns[i].setSelected(i == position);
                }
            }
        });
    }

    /**
     * 输入框：show 为 true 时获取焦点并弹出键盘，否则收起键盘
     */
    public static void initInput(Activity activity, boolean show, EditText editText) {
        if (show) {
            editText.requestFocus();
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            hideKeyboard(activity);
        }
    }

    public static void hideKeyboard(Activity activity) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
