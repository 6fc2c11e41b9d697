/*
 * Drives the points and props pages, the offer wall, the wishing tree, a square post's share
 * dialog and the message centre through real screens and the local test API server. Each test
 * checks what the screens show and what the server keeps. Most screens are reached from userTab, a
 * real IndexActivity set up through Robolectric and moved to page 3. Its notice icon or points row
 * then starts the next screen. messagesOnTheStandIn reads the server's side directly by requesting
 * User/msg_list for the current user's encryptId. Background tasks such as BookCollectAddTask and
 * SendReplyTask report to HANDLER, whose messages the tests never read.
 */
package com.ralnelin.reader;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.ralnelin.reader.activity.CommunitySquareActivity;
import com.ralnelin.reader.activity.DownloadMissionActivity;
import com.ralnelin.reader.activity.ExchangePropActivity;
import com.ralnelin.reader.activity.FeedbackActivity;
import com.ralnelin.reader.activity.IndexActivity;
import com.ralnelin.reader.activity.LoginActivity;
import com.ralnelin.reader.activity.MessageManagerActivity;
import com.ralnelin.reader.activity.MyPropActivity;
import com.ralnelin.reader.activity.PropStoreActivity;
import com.ralnelin.reader.activity.WebViewActivity;
import com.ralnelin.reader.activity.WishingTreeActivity;
import com.ralnelin.reader.adapter.MessageNoticeAdapter;
import com.ralnelin.reader.api.RequestParams;
import com.ralnelin.reader.been.BookHistory;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.been.Feedback;
import com.ralnelin.reader.been.MessageNotice;
import com.ralnelin.reader.common.PreferenceUtil;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.logic.BookCollectAddTask;
import com.ralnelin.reader.logic.ReadHistoryTask;
import com.ralnelin.reader.logic.SendReplyTask;
import com.ralnelin.reader.service.DownloadMissionService;
import com.ralnelin.reader.util.BookShelfManager;
import com.ralnelin.reader.util.MessageUtils;
import com.ralnelin.reader.widget.ReaderViewPager;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.ApiServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The points page (my props, exchanging props, the offer wall), the wishing tree's texts, the share
 * gift of a square post, and the message centre (login first, unread mark, deleting a message),
 * against the stand-in server.
 */
public class PointsMessagesTest extends StandInServerTest {
    /**
     * A main-looper handler shared by the tasks the tests start. The tests only need those tasks'
     * server effects.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /** The main screen on its user tab, with the tab's user and prompt loaded. */
    private static IndexActivity userTab() throws InterruptedException {
        // setup() takes the activity through create, start and resume and makes it visible, which
        // the later menu clicks need.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ((ReaderViewPager) index.findViewById(R.id.vp_index)).setCurrentItem(3);
        // One second of run time lets the tab's user and prompt requests come back.
        run(1000);
        return index;
    }

    /** The message centre from the user tab's notice icon. */
    private static MessageManagerActivity messageCentre() throws InterruptedException {
        IndexActivity index = userTab();
        shadowOf(index).clickMenuItem(R.id.action_notice);
        return follow(index, MessageManagerActivity.class);
    }

    /** The points page from the user tab. */
    private static PropStoreActivity pointsPage() throws InterruptedException {
        IndexActivity index = userTab();
        index.findViewById(R.id.rl_ProStore).performClick();
        return follow(index, PropStoreActivity.class);
    }

    private static View row(RecyclerView list, int position) throws Exception {
        // findViewHolderForAdapterPosition returns null until the row is laid out, so the helper
        // waits before reading itemView.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void wish(WishingTreeActivity tree, String bookName) {
        ((EditText) tree.findViewById(R.id.edWork)).setText(bookName);
        tree.findViewById(R.id.ivStartWish).performClick();
    }

    /** The user's messages (feedback and replies) as the stand-in keeps them. */
    private static List<Feedback> messagesOnTheStandIn() {
        // encryptId selects the logged-in user, so the list holds only that user's feedback and
        // replies.
        Map<String, Object> params = RequestParams.createParams();
        params.put("encryptId", UserManager.getEncryptId());
        return RequestParams.requestList("User/msg_list", params, Feedback.class);
    }

    @Test
    public void myPropsListTheTwoExchangedPropsAndUsingOneLowersTheCount() throws Exception {
        login("reader03", "xyz999");
        // 500 points from the wishing tree: a wish for a book already on the shelf
        new BookCollectAddTask(HANDLER, 1).execute();
        run(0);
        // The wish reply shows a dialog, and waiting for it ensures the points page loads after
        // the 500 points are credited.
        wish(launch(WishingTreeActivity.class, null), "青石");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        PropStoreActivity points = pointsPage();
        waitFor(() -> text(points, R.id.tv_Integral).equals("500"));

        points.findViewById(R.id.rl_exchangeProp).performClick();
        RecyclerView grid = follow(points, ExchangePropActivity.class).findViewById(R.id.rv_ExchangeProp);
        // Resetting the toast record lets each exchange's toast be counted, first as 1 and then as
        // 2.
        ShadowToast.reset();
        row(grid, 1).findViewById(R.id.tv_exchange).performClick(); // 祈福礼盒, 300
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        row(grid, 2).findViewById(R.id.tv_exchange).performClick(); // 催更鞭, 200
        waitFor(() -> ShadowToast.shownToastCount() == 2);

        run(0);
        points.findViewById(R.id.rl_myProp).performClick();
        RecyclerView mine = follow(points, MyPropActivity.class).findViewById(R.id.recyclerView_Content);
        // The two exchanges spend all 500 points, 300 plus 200, and show up as two props.
        waitFor(() -> mine.getAdapter().getItemCount() == 2);
        assertEquals("祈福礼盒", text(row(mine, 0), R.id.tv_propName));
        assertEquals("催更鞭", text(row(mine, 1), R.id.tv_propName));
        assertEquals(app().getString(R.string.prop_whip_use_tips), text(row(mine, 1), R.id.tv_use));

        // the whip urges the book read last
        BookInfo book = new BookInfo();
        // Saving a read history for book 1 gives the whip a last-read book to urge, and the wait
        // covers the shelf manager storing it.
        book.bookId = 1;
        book.menuInfoList = new ArrayList<>();
        ReadHistoryTask.saveHistory(new BookHistory(), book, 1, "第一章 铜钱", 0, "0%");
        waitFor(() -> BookShelfManager.getInstance().getLatestHistory() != null);
        row(mine, 1).findViewById(R.id.tv_use).performClick();
        // Using the whip removes its row and leaves the gift box, and a new points page then shows
        // a prop count of 1.
        waitFor(() -> mine.getAdapter().getItemCount() == 1);
        assertEquals("使用成功", ShadowToast.getTextOfLatestToast());
        assertEquals("祈福礼盒", text(row(mine, 0), R.id.tv_propName));
        PropStoreActivity again = pointsPage();
        waitFor(() -> text(again, R.id.tv_prop_count).equals("1"));
    }

    @Test
    public void thePointsPagesHelpOpensTheServedPointsHelp() throws Exception {
        login("reader01", "123456");
        PropStoreActivity points = pointsPage();
        points.findViewById(R.id.tv_IntegralHelp).performClick();
        // Help opens WebViewActivity with a url extra. The test downloads that url itself and
        // checks the served page text.
        Intent page = shadowOf(points).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        String text = new String(download(page.getStringExtra("url")), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("积分说明") && text.contains("积分可在道具商城兑换道具"));
    }

    @Test
    public void aLoggedOutUserTappingTheNoticesEndsAtLogin() throws Exception {
        // No one is logged in here, so tapping the notices must start LoginActivity for a result.
        MessageManagerActivity centre = messageCentre();
        centre.findViewById(R.id.tv_MessageNotice).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(centre).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void offerWallOpensFromThePointsPageDownloadsTheServedFileAndClaimsOnce() throws Exception {
        login("reader01", "123456");
        PropStoreActivity points = pointsPage();
        points.findViewById(R.id.rl_downloadMission).performClick();
        DownloadMissionActivity wall = follow(points, DownloadMissionActivity.class);
        RecyclerView list = wall.findViewById(R.id.rv_content);
        assertEquals("天气小助手", text(row(list, 0), R.id.tv_Name));

        row(list, 0).findViewById(R.id.rp_Status).performClick();
        // The status button starts DownloadMissionService. Robolectric only records started
        // services, so the intent is handed to the service by hand and handled synchronously.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(DownloadMissionService.class, service).handleIntent();
        waitFor(() -> text(row(list, 0), R.id.tv_Status).equals("安装"));
        String url = System.getProperty("reader.api.base") + "files/weather.apk";
        // The file path is built from the item's url: DOWNLOAD_DIR, then the name
        // getFileNameFromUrl derives from it, then .apk.
        File apk = new File(DownloadMissionService.DOWNLOAD_DIR + MessageUtils.getFileNameFromUrl(url) + ".apk");
        assertArrayEquals(download(url), Files.readAllBytes(apk.toPath()));

        row(list, 0).findViewById(R.id.rp_Status).performClick();
        // The second tap starts the installer with the downloaded apk's path as its data.
        Intent install = shadowOf(wall).getNextStartedActivity();
        assertEquals(apk.getPath(), install.getData().getPath());
        // the installer's work done, the system tells of the new package
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.weather")));
        waitFor(() -> text(row(list, 0), R.id.tv_Status).equals("领取奖励"));
        row(list, 0).findViewById(R.id.rp_Status).performClick();
        // Claiming shows 领取成功. A newly launched wall still shows 已领取, so the claim is kept beyond
        // the first screen.
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已领取", text(row(list, 0), R.id.tv_Status));
        RecyclerView reopened = launch(DownloadMissionActivity.class, null).findViewById(R.id.rv_content);
        waitFor(() -> text(row(reopened, 0), R.id.tv_Status).equals("已领取"));
    }

    @Test
    public void theShareGiftShowsFromASquarePostsShareAndItsButtonShares() throws Exception {
        CommunitySquareActivity square = launch(CommunitySquareActivity.class, null);
        RecyclerView posts = square.findViewById(R.id.rv_community);
        // Row 1 is a post. Its more button opens an AlertDialog of actions, and the item at index
        // 1 opens the share gift.
        row(posts, 1).findViewById(R.id.iv_more).performClick();
        run(0);
        AlertDialog more = (AlertDialog) ShadowDialog.getLatestDialog();
        more.getListView().performItemClick(null, 1, 1);
        run(0);
        Dialog gift = ShadowDialog.getLatestDialog();
        assertTrue(gift.isShowing());
        // The gift's button must leave a toast ending in 分享已取消 and, after run(0), a closed gift
        // dialog.
        gift.findViewById(R.id.button_Submit).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith("分享已取消"));
        run(0);
        assertFalse(gift.isShowing());
    }

    /** A wish without a user and a reply without text fail, and their loading dialogs close. */
    @Test
    public void aFailedWishOrReplyClosesItsLoadingDialog() throws Exception {
        WishingTreeActivity tree = launch(WishingTreeActivity.class, null);
        wish(tree, "青石");
        waitFor(() -> "许愿失败".equals(ShadowToast.getTextOfLatestToast()));
        // isLoading being false means the loading dialog was closed after the failure.
        assertFalse(tree.isLoading());

        login("reader01", "123456");
        CommunitySquareActivity square = launch(CommunitySquareActivity.class, null);
        row(square.findViewById(R.id.rv_community), 1).findViewById(R.id.iv_more).performClick();
        run(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Item 0 of the more dialog opens the reply input, and publishing with no text must fail
        // with 内容不能为空.
        square.findViewById(R.id.ll_Publish).performClick();
        waitFor(() -> "内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(square.isLoading());
    }

    @Test
    public void aMessageDeletedFromTheFeedbackListIsGoneOnTheStandIn() throws Exception {
        login("reader02", "abc888");
        MessageManagerActivity centre = messageCentre();
        centre.findViewById(R.id.tv_Feedback).performClick();
        FeedbackActivity feedback = follow(centre, FeedbackActivity.class);
        RecyclerView list = feedback.findViewById(R.id.rv_content);
        // A long press deletes the only message. The server's list is checked first, then the
        // screen's.
        row(list, 0).performLongClick();
        waitFor(() -> messagesOnTheStandIn().isEmpty());
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aJustSentFeedbackHasNoIdYetAndItsLongPressDeletesNothing() throws Exception {
        login("reader03", "xyz999");
        FeedbackActivity feedback = launch(FeedbackActivity.class, null);
        RecyclerView list = feedback.findViewById(R.id.rv_content);
        // reader03 starts with one message in the list.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        ((EditText) feedback.findViewById(R.id.ed_input)).setText("夜间模式太暗了");
        feedback.findViewById(R.id.tv_send).performClick();
        // The sent message is appended on screen as row 1.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        row(list, 1).performLongClick();
        run(0);
        // The server still holds both messages, so the long press on the message without an id
        // deleted nothing.
        assertEquals(2, messagesOnTheStandIn().size());
    }

    @Test
    public void afterTheUserLooksAtTheMessagesTheUnreadMarkIsGoneOnTheNextStart() throws Exception {
        login("reader01", "123456");
        MessageManagerActivity centre = messageCentre();
        // sc_feedback_new is the marked label. After the list has been viewed, a new message
        // centre must show the plain feedback label.
        assertEquals(app().getString(R.string.sc_feedback_new), text(centre, R.id.tv_Feedback));
        centre.findViewById(R.id.tv_Feedback).performClick();
        FeedbackActivity feedback = follow(centre, FeedbackActivity.class);
        waitFor(() -> shows(feedback, "欢迎来到书城，每日签到可领积分。"));

        MessageManagerActivity next = messageCentre();
        assertEquals(app().getString(R.string.feedback), text(next, R.id.tv_Feedback));
    }

    @Test
    public void aNoticeRowThatShowedAReadNoticeShowsTheNextUnreadOneUngreyed() throws Exception {
        AppCompatActivity host = launch(AppCompatActivity.class, null);
        // Gson fills two notices, the first with changeColor true. Gson's lenient parsing accepts
        // the single quotes.
        MessageNotice[] notices = new Gson().fromJson("[{'title':'已读','changeColor':true},{'title':'未读'}]", MessageNotice[].class);
        MessageNoticeAdapter adapter = new MessageNoticeAdapter(host, Arrays.asList(notices), MessageNoticeAdapter.TYPE_TITLE_CONTENT);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // One view holder bound first to position 0 and then to position 1 acts as a recycled row.
        // After the second binding, the title must not keep the grey common_secondary_font3
        // colour.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1); // the row recycled for the unread notice
        assertNotEquals(host.getResources().getColor(R.color.common_secondary_font3),
                ((TextView) row.itemView.findViewById(R.id.tvMessageTitle)).getCurrentTextColor());
    }

    @Test
    public void aReplyToTheUsersPostLeavesTheFeedbackRowUnmarked() throws Exception {
        // the feedback list seen just now (FeedbackActivity records the time), then another user's reply to a post
        PreferenceUtil.putLong(app(), "USER_CONFIG", "MESSAGE_NOTICE", System.currentTimeMillis());
        login("reader01", "123456");
        Comment reply = new Comment();
        reply.commentId = 5002; // reader02's post in the square
        reply.bookId = "0";
        reply.content = "我也在读这本";
        // reader01 replies to reader02's post. Since the feedback list was marked as seen just
        // before, reader02's message centre must still show the plain label.
        new SendReplyTask(HANDLER, reply).execute();
        run(0);

        login("reader02", "abc888");
        assertEquals(app().getString(R.string.feedback), text(messageCentre(), R.id.tv_Feedback));
    }

    @Test
    public void theSearchMissAndWishAgainTextsReadRight() throws Exception {
        WishingTreeActivity tree = launch(WishingTreeActivity.class, null);
        // The miss needs no login: a name matching no book gives 没有找到这本书.
        wish(tree, "没有这本");
        waitFor(() -> "没有找到这本书".equals(ShadowToast.getTextOfLatestToast()));

        login("reader02", "abc888");
        // failNextWish makes the server fail the next wish, so the result dialog offers to wish
        // again.
        ApiServer.failNextWish();
        wish(tree, "青石");
        waitFor(() -> app().getString(R.string.washing_again).equals(dialogText(R.id.tvBtn)));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBtn).performClick();
        // The toast warns that wishing again costs points.
        assertEquals("再许一次需消耗积分", ShadowToast.getTextOfLatestToast());
        // the points were taken and the wish granted
        waitFor(() -> "《青石山下》已放入你的书架".equals(dialogText(R.id.tvTip)));
        login("reader02", "abc888");
        // Logging in again fetches the user, and the wait reads the points after the charge.
        waitFor(() -> UserManager.getUser(app()).getIntegral() == 70);
    }
}
