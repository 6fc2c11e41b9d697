/*
 * Drives BookDetailActivity and the screens it leads to, against the server the tests share. Each
 * test logs in as needed, sets gold through ApiServer, starts screens with launch and follow, and
 * polls with waitFor until the server's replies show on screen. Where a screen returns a result,
 * the test peeks the request intent before follow and hands the result back with receiveResult.
 * Row lookups go through laidOut so that the RecyclerViews have attached children to click.
 */
package com.ralnelin.reader;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ralnelin.reader.activity.BookAboutActivity;
import com.ralnelin.reader.activity.BookAboutActivityAutoBundle;
import com.ralnelin.reader.activity.BookCommentActivity;
import com.ralnelin.reader.activity.BookDetailActivity;
import com.ralnelin.reader.activity.CommentDetailActivity;
import com.ralnelin.reader.activity.MenuCommentListActivity;
import com.ralnelin.reader.activity.MenuCommentListActivityAutoBundle;
import com.ralnelin.reader.activity.RecommendTicketActivity;
import com.ralnelin.reader.activity.RewardActivity;
import com.ralnelin.reader.activity.WriteCommentActivity;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.been.RewardGift;
import com.ralnelin.reader.common.ApiConstants;
import com.ralnelin.reader.logic.AddLongCommentTask;
import com.ralnelin.reader.logic.RewardSendTask;
import com.ralnelin.reader.service.BatchOrderDownService;
import com.ralnelin.reader.widget.BatchOrderDialog;
import com.ralnelin.reader.widget.dialog.CommentMoreDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The book detail as a list opens it, and what it leads to: batch download, the reward and ticket
 * screens, the book's comments with their votes, replies and more button, chapter comments, fans.
 * The stand-in keeps its state for the whole class: a test that adds comments or rewards uses a
 * book whose counts and first rows no other test reads.
 */
public class BookDetailTest extends StandInServerTest {
    /**
     * Main-looper handler for the tasks that tests start directly. Their replies are not read;
     * only their effect on the server matters.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** The detail of a book as a list item starts it, once the server's detail has arrived. */
    private static BookDetailActivity detail(int bookId) throws Exception {
        // Only bookId is set and the screen loads the rest, which is why the wait is for
        // tv_book_name to become non-empty.
        BookInfo book = new BookInfo();
        book.bookId = bookId;
        final BookDetailActivity detail = launch(BookDetailActivity.class,
                new Intent(app(), BookDetailActivity.class).putExtra("bookInfo", book));
        waitFor(() -> !text(detail, R.id.tv_book_name).isEmpty());
        return detail;
    }

    private static View laidOut(View root) {
        // An exact 1080 by 1920 layout makes the RecyclerViews attach rows so getChildAt can find
        // them.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** The list's row at this position (or its empty view), laid out. */
    private static View row(Activity activity, int listId, int position) {
        laidOut(activity.getWindow().getDecorView());
        // getChildAt counts attached children, so position means a row on screen, not an adapter
        // position. The result is null if fewer rows are attached.
        return ((RecyclerView) activity.findViewById(listId)).getChildAt(position);
    }

    @Test
    public void batchDownloadBuysAndDownloadsTheBooksChapters() throws Exception {
        login("reader01", "123456");
        // Gives the buyer the gold that the download's purchase draws on.
        ApiServer.setGold("reader01", 100);
        BookDetailActivity detail = detail(1);
        detail.findViewById(R.id.rlDownLoad).performClick();
        run(0);
        final View options = ((BatchOrderDialog) detail.getSupportFragmentManager().findFragmentByTag("BatchOrderDialog"))
                .getDialog().findViewById(R.id.rv_BatchOptionList);
        // The option list fills asynchronously, so the adapter being set marks the options as
        // loaded.
        waitFor(() -> ((RecyclerView) options).getAdapter() != null);
        ((ViewGroup) laidOut(options)).getChildAt(0).performClick(); // 10 chapters from the first: the whole book

        // The click ends by starting the download service. Robolectric only records that start, so
        // the test builds the service and delivers the command itself.
        waitFor(() -> shadowOf(detail).peekNextStartedService() != null);
        Intent download = shadowOf(detail).getNextStartedService();
        assertEquals(BatchOrderDownService.class.getName(), download.getComponent().getClassName());
        // startCommand gets no flags and start id 1.
        Robolectric.buildService(BatchOrderDownService.class, download).create().startCommand(0, 1);
        final File dir = new File(ApiConstants.BASE_DIR + C.FILE_BOOK_MENU_CONTENT_DIR_NAME + "/1");
        try {
            // chapters 4 and 5 are VIP: the stand-in gives them only once they are bought
            waitFor(() -> new File(dir, "5" + C.FILE_SUFFIX_MENU_CONTENT).exists());
            for (int menuId = 1; menuId <= 5; menuId++) {
                assertTrue("chapter " + menuId, new File(dir, menuId + C.FILE_SUFFIX_MENU_CONTENT).exists());
            }
        } finally {
            // the chapter cache's folder is fixed for the whole run, and other tests read these chapters
            for (int menuId = 1; menuId <= 5; menuId++) {
                new File(dir, menuId + C.FILE_SUFFIX_MENU_CONTENT).delete();
            }
        }
    }

    @Test
    public void rewardFromTheDetailSendsAGiftAndTheDetailShowsTheNewFan() throws Exception {
        login("reader01", "123456");
        ApiServer.setGold("reader01", 100);
        final BookDetailActivity detail = detail(1);
        detail.findViewById(R.id.tvReward).performClick();
        // Peeked rather than taken, so this same request intent can carry RewardActivity's result
        // back to the detail later.
        Intent sent = shadowOf(detail).peekNextStartedActivityForResult().intent;
        final RewardActivity reward = follow(detail, RewardActivity.class);
        waitFor(() -> text(reward, R.id.tv_BalanceNumber).equals("100"));
        reward.findViewById(R.id.Ll_SubmitReward).performClick();
        // Success is read from the toast text once the gift request has come back.
        waitFor(() -> "打赏成功".equals(ShadowToast.getTextOfLatestToast()));

        // Hands RewardActivity's result code back to the detail; the wait then expects the fan
        // count to read one fan.
        shadowOf(detail).receiveResult(sent, shadowOf(reward).getResultCode(), null);
        waitFor(() -> text(detail, R.id.tvFansCount).equals("1位粉丝"));
    }

    /** A gift chosen before the login that a reward asks for: the reloaded gifts show the first chosen. */
    @Test
    public void theGiftGridShowsTheGiftsReloadedAfterALogin() throws Exception {
        BookInfo book = new BookInfo();
        book.bookId = 1;
        BookAboutActivity about = launch(BookAboutActivity.class,
                BookAboutActivityAutoBundle.createIntentBuilder(book).createIntent(app()));
        GridView grid = (GridView) about.findViewById(R.id.gv_reward);
        waitFor(() -> grid.getAdapter() != null);
        laidOut(about.getWindow().getDecorView());
        // Selects the third gift, at position 2, before logging in. The grid must already be laid
        // out for getChildAt(2) to exist.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        about.findViewById(R.id.bt_Reward).performClick();
        Intent toLogin = shadowOf(about).peekNextStartedActivityForResult().intent;
        login("reader01", "123456");
        // RESULT_OK as from the login screen, after the real login above, is what triggers the
        // gift reload that the next wait observes.
        shadowOf(about).receiveResult(toLogin, Activity.RESULT_OK, null);
        waitFor(() -> ((RewardGift) grid.getAdapter().getItem(0)).isSelected);
        assertFalse(((RewardGift) grid.getAdapter().getItem(2)).isSelected);
    }

    @Test
    public void submittingARewardWhoseGiftsFailedToLoadDoesNothing() throws Exception {
        BookInfo unknown = new BookInfo();
        unknown.bookId = 99; // no such book on the stand-in, so the gift info never loads
        RewardActivity reward = launch(RewardActivity.class, new Intent(app(), RewardActivity.class).putExtra("bookInfo", unknown));
        run(0);
        reward.findViewById(R.id.Ll_SubmitReward).performClick();
        // Null means the submit click started no activity at all.
        assertNull(shadowOf(reward).getNextStartedActivity());
    }

    @Test
    public void ticketFromTheDetailVotesForTheBook() throws Exception {
        login("reader01", "123456");
        BookDetailActivity detail = detail(1);
        detail.findViewById(R.id.tvTicket).performClick();
        final RecommendTicketActivity ticket = follow(detail, RecommendTicketActivity.class);
        // Book 1's monthly count and the user's remaining tickets start at 0 and 2; after one
        // submit they should read 1 and 1.
        waitFor(() -> text(ticket, R.id.tv_ScreenTip).equals("《青石山下》本月推荐票：0张\n你还有2张推荐票"));
        ticket.findViewById(R.id.button_Submit).performClick();
        waitFor(() -> text(ticket, R.id.tv_ScreenTip).equals("《青石山下》本月推荐票：1张\n你还有1张推荐票"));
    }

    /** A long comment is stored without a title; another user's vote and reply still reach it. */
    @Test
    public void aSecondUserVotesOnAndRepliesToALongComment() throws Exception {
        login("reader01", "123456");
        Comment review = new Comment();
        review.bookId = "3";
        review.content = "长评：山门一段写得好";
        review.score = 4;
        // The review is posted as reader01 before the switch to reader02, so the vote and reply
        // below come from an account other than the author's.
        new AddLongCommentTask(handler, review).execute();
        run(0);

        login("reader02", "abc888");
        BookDetailActivity detail = detail(3);
        detail.findViewById(R.id.llComment).performClick();
        final BookCommentActivity list = follow(detail, BookCommentActivity.class);
        // Waits until row 0 is a comment row with tvContent rather than the empty view.
        waitFor(() -> row(list, R.id.rv_comment, 0).findViewById(R.id.tvContent) != null);
        row(list, R.id.rv_comment, 0).findViewById(R.id.tv_CommentUP).performClick();
        // The row is fetched again on each poll, because the list may rebind it after the vote.
        waitFor(() -> ((TextView) row(list, R.id.rv_comment, 0).findViewById(R.id.tv_CommentUP)).getText().toString().equals("1"));

        row(list, R.id.rv_comment, 0).performClick();
        final CommentDetailActivity comment = follow(list, CommentDetailActivity.class);
        ((EditText) comment.findViewById(R.id.ed_input)).setText("同意");
        comment.findViewById(R.id.tv_send).performClick();
        waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> shows(comment, "同意"));
    }

    @Test
    public void aVoteFromTheCommentDetailCounts() throws Exception {
        login("reader01", "123456");
        BookDetailActivity detail = detail(1);
        final ViewGroup rows = (ViewGroup) detail.findViewById(R.id.llCommentRows);
        waitFor(() -> rows.getChildCount() > 0);
        // out_ll is the clickable part of a detail-page comment row, and it opens that comment.
        rows.getChildAt(0).findViewById(R.id.out_ll).performClick();
        final CommentDetailActivity comment = follow(detail, CommentDetailActivity.class);
        // Row 0 of the comment detail is the comment itself, and replies come after it.
        row(comment, R.id.recyclerView_Content, 0).findViewById(R.id.tv_CommentUP).performClick();
        waitFor(() -> ((TextView) row(comment, R.id.recyclerView_Content, 0).findViewById(R.id.tv_CommentUP))
                .getText().toString().equals("1")); // the stand-in's answer to a counted vote
    }

    @Test
    public void aVoteOnAReplyRowOfTheCommentDetailCounts() throws Exception {
        login("reader03", "xyz999");
        BookDetailActivity detail = detail(1);
        final ViewGroup rows = (ViewGroup) detail.findViewById(R.id.llCommentRows);
        waitFor(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).findViewById(R.id.out_ll).performClick();
        final CommentDetailActivity comment = follow(detail, CommentDetailActivity.class);
        type(comment, R.id.ed_input, "老道像是早就认得铜钱");
        comment.findViewById(R.id.tv_send).performClick();
        // Row 1 exists only once the posted reply has come back and been listed under the comment.
        waitFor(() -> row(comment, R.id.recyclerView_Content, 1) != null);
        row(comment, R.id.recyclerView_Content, 1).findViewById(R.id.tv_CommentUP).performClick();
        waitFor(() -> ((TextView) row(comment, R.id.recyclerView_Content, 1).findViewById(R.id.tv_CommentUP))
                .getText().toString().equals("1"));
    }

    @Test
    public void theMoreButtonOpensTheCommentsMoreDialog() throws Exception {
        BookDetailActivity detail = detail(1);
        detail.findViewById(R.id.llComment).performClick();
        final BookCommentActivity list = follow(detail, BookCommentActivity.class);
        waitFor(() -> row(list, R.id.rv_comment, 0).findViewById(R.id.tvContent) != null);
        row(list, R.id.rv_comment, 0).findViewById(R.id.iv_more).performClick();
        run(0);
        Fragment more = list.getSupportFragmentManager().findFragmentByTag("selectDialog");
        assertTrue(more instanceof CommentMoreDialog);
        // The dialog carries the first comment of book 1, the same one that
        // theDetailsCommentRowsOpenTheirComment opens.
        assertEquals("老道这个角色写得有意思。", ((CommentMoreDialog) more).getComment().content);
        assertTrue(((CommentMoreDialog) more).getDialog().isShowing());
    }

    @Test
    public void aChapterCommentWrittenFromTheChaptersListShowsThere() throws Exception {
        login("reader01", "123456");
        BookInfo book = new BookInfo();
        book.bookId = 2;
        book.bookName = "雨巷来信";
        // as the reader opens it for its second chapter
        final MenuCommentListActivity list = launch(MenuCommentListActivity.class,
                MenuCommentListActivityAutoBundle.createIntentBuilder(book, "2").createIntent(app()));
        run(0);
        list.findViewById(R.id.btn_ScreenAction).performClick();
        // Peeked before follow so the same request intent can carry RESULT_OK back to the list
        // below.
        Intent write = shadowOf(list).peekNextStartedActivityForResult().intent;
        final WriteCommentActivity writer = follow(list, WriteCommentActivity.class);
        ((EditText) writer.findViewById(R.id.ed_PublishContent)).setText("这一章的伏笔");
        writer.findViewById(R.id.button_Submit).performClick();
        // Waiting for the writer to finish means the comment was submitted before the list is told
        // to reload.
        waitFor(writer::isFinishing);
        shadowOf(list).receiveResult(write, Activity.RESULT_OK, null);
        waitFor(() -> row(list, R.id.recyclerView_Content, 0).findViewById(R.id.tvContent) != null);
        assertEquals("这一章的伏笔", ((TextView) row(list, R.id.recyclerView_Content, 0).findViewById(R.id.tvContent))
                .getText().toString());
    }

    @Test
    public void theDetailsCommentRowsOpenTheirComment() throws Exception {
        BookDetailActivity detail = detail(1);
        final ViewGroup rows = (ViewGroup) detail.findViewById(R.id.llCommentRows);
        waitFor(() -> rows.getChildCount() > 0);
        // The empty-comments placeholder being GONE confirms that the rows came from the server's
        // comments.
        assertEquals(View.GONE, detail.findViewById(R.id.llShortCommentNull).getVisibility());
        rows.getChildAt(0).findViewById(R.id.out_ll).performClick();
        CommentDetailActivity comment = follow(detail, CommentDetailActivity.class);
        assertEquals("老道这个角色写得有意思。", comment.comment.content);
    }

    @Test
    public void theFansCountFollowsTwoRewards() throws Exception {
        BookDetailActivity before = detail(2);
        // Book 2 must start with no fans; the chapter-comment test also uses book 2 but gives no
        // reward.
        assertEquals("0位粉丝", text(before, R.id.tvFansCount));
        reward("reader01", "123456");
        reward("reader02", "abc888");

        BookDetailActivity detail = detail(2);
        assertEquals("2位粉丝", text(detail, R.id.tvFansCount));
        // Two fans show two avatars: the second head is visible and the third stays hidden.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ivHeadTwo).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ivHeadThree).getVisibility());
    }

    private void reward(String name, String password) throws Exception {
        login(name, password);
        // Sets the gold equal to the flower's money of 10.
        ApiServer.setGold(name, 10);
        RewardGift flower = new RewardGift();
        flower.name = "鲜花";
        flower.money = 10;
        flower.content = "";
        BookInfo book = new BookInfo();
        book.bookId = 2;
        book.bookName = "雨巷来信";
        // Sends the reward directly through RewardSendTask rather than the reward screen, under
        // the given user, with an empty last argument.
        new RewardSendTask(handler, flower, book, name, "").execute();
        run(0);
    }
}
