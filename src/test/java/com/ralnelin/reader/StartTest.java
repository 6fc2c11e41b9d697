/*
 * Runs the app's start-up against ApiServer: the splash, the first-run guide and the main screen,
 * with the update and exit dialogs, splash and exit ads, and the notifications posted on start.
 * Ads are written straight into CacheStore in the shape the shelf stores them, and tests then step
 * the looper with run so timers and server replies take effect. mainTabs finds the main tab row by
 * its position beside the pager, since looking it up by id could return the book city's row. The
 * served version is put back to 1.0 after each test.
 */
package com.ralnelin.reader;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnelin.reader.activity.BookDetailActivity;
import com.ralnelin.reader.activity.GuideActivity;
import com.ralnelin.reader.activity.IndexActivity;
import com.ralnelin.reader.activity.LoginActivity;
import com.ralnelin.reader.activity.WebViewActivity;
import com.ralnelin.reader.activity.WelcomeActivity;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.cache.CacheStore;
import com.ralnelin.reader.common.AppConfig;
import com.ralnelin.reader.common.PreferenceUtil;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.logic.BookCollectAddTask;
import com.ralnelin.reader.logic.SendReplyTask;
import com.ralnelin.reader.logic.UserLoginTask;
import com.ralnelin.reader.widget.ReaderViewPager;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the app against the stand-in server: splash, first-run guide and the main screen,
 * launched as the launcher launches them.
 */
public class StartTest extends StandInServerTest {

    @After
    public void sameVersionAgain() {
        ApiServer.setVersion(1, 0);
    }

    /** The main screen's own tab row (the book city tab has one with the same id). */
    private static TabLayout mainTabs(IndexActivity index) {
        // The row is the second child of the pager's parent, so this depends on the main layout
        // keeping that order.
        return (TabLayout) ((ViewGroup) index.findViewById(R.id.vp_index).getParent()).getChildAt(1);
    }

    private static String tabText(IndexActivity index, int position) {
        return ((TextView) mainTabs(index).getTabAt(position).getCustomView().findViewById(R.id.tv_TabText)).getText().toString();
    }

    private static int currentTab(IndexActivity index) {
        return ((ReaderViewPager) index.findViewById(R.id.vp_index)).getCurrentItem();
    }

    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_TipTitle)).getText().toString();
    }

    /** Caches a splash ad for this channel, ending at endTime (seconds), as the shelf caches it. */
    private static void cacheWelcomeAd(String type, long endTime) throws Exception {
        // The ad image is an empty file named after the channel pid, and the cached JSON points at
        // it through webfacelocal.
        File image = new File(app().getCacheDir(), "ad_" + AppConfig.getInstance().getPid());
        new FileOutputStream(image).close();
        // endTime is in seconds, and type sets what the ad does: in these tests "2" makes the
        // image open the book and "1" does not.
        CacheStore.getInstance().put("welcome_featured", "{\"type\":\"" + type + "\",\"bookId\":\"2\",\"endTime\":\""
                + endTime + "\",\"webfacelocal\":\"" + image.getPath() + "\"}");
    }

    private static long now() {
        // Seconds, to match the ads' endTime.
        return System.currentTimeMillis() / 1000;
    }

    @Test
    public void firstStartLogsInAVisitorAndGoesThroughTheGuideToTheMainScreen() throws Exception {
        WelcomeActivity welcome = launch(WelcomeActivity.class, null);
        // Past the 2-second splash in looper time, with a second of real time for the visitor
        // login to answer.
        run(2100);
        User visitor = UserManager.getUser(app());
        // getIsVistor is 1 for the visitor account made on first start.
        assertEquals(1, visitor.getIsVistor());
        GuideActivity guide = follow(welcome, GuideActivity.class);

        guide.findViewById(R.id.iv_Boy).performClick();
        run(1000);
        // Choosing iv_Boy stores 1 under BOOK_COLLECT_SEX_INT and adds the boy tag to the push
        // tags.
        assertEquals(1, PreferenceUtil.getInt(app(), "BOOK_COLLECT_SEX_INT", 0));
        assertTrue(PushAgent.getInstance(app()).getTagManager().getTags().contains(app().getString(R.string.tag_select_boy)));
        IndexActivity index = follow(guide, IndexActivity.class);
        run(1000);

        assertEquals("书架 书城 发现 我的", tabText(index, 0) + " " + tabText(index, 1) + " " + tabText(index, 2) + " " + tabText(index, 3));
        // the stand-in offers the app's own version: no update dialog
        assertFalse(index.isDialogShowing());
        // The id the app uses at this point is the visitor's.
        assertEquals(visitor.encryptId, UserManager.getEncryptId());
    }

    @Test
    public void laterStartKeepsTheUserAndGoesStraightToTheMainScreen() throws Exception {
        launch(WelcomeActivity.class, null);
        run(2100);
        String visitor = UserManager.getEncryptId();
        // With a choice stored, the next start leaves out the guide and goes straight to
        // IndexActivity.
        PreferenceUtil.putInt(app(), "BOOK_COLLECT_SEX_INT", 2);

        WelcomeActivity welcome = launch(WelcomeActivity.class, null);
        run(2100);
        follow(welcome, IndexActivity.class);
        // The second start logs in no new visitor.
        assertEquals(visitor, UserManager.getEncryptId());
    }

    @Test
    public void newerVersionShowsTheUpdateDialog() throws Exception {
        ApiServer.setVersion(2, 0);
        IndexActivity index = launch(IndexActivity.class, null);
        run(1000);
        assertTrue(index.isDialogShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(index.getString(R.string.version_update), title(dialog));
        // The right button accepts the update and closes the dialog; run(0) then lets posted work
        // finish before the next test.
        dialog.findViewById(R.id.btn_TipRight).performClick();
        assertFalse(index.isDialogShowing());
        run(0);
    }

    @Test
    public void declinedForcedUpdateExitsTheApp() throws Exception {
        // Version 2.1 makes the update forced, so the left button (decline) finishes the main
        // screen.
        ApiServer.setVersion(2, 1);
        IndexActivity index = launch(IndexActivity.class, null);
        run(1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_TipLeft).performClick();
        assertTrue(index.isFinishing());
    }

    @Test
    public void backShowsTheExitDialogAndConfirmingExits() throws Exception {
        // The controller is kept so the finished activity can be taken down at the end, before the
        // next test starts.
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity index = controller.get();
        run(1000);
        index.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(index.getString(R.string.exit_tips_title), title(dialog));
        // With no exit ad cached, the dialog's ad image stays hidden.
        assertFalse(dialog.findViewById(R.id.iv_TipAd).isShown());
        dialog.findViewById(R.id.btn_TipRight).performClick();
        assertTrue(index.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void exitDialogShowsTheCachedExitAdThatOpensItsPage() throws Exception {
        File image = new File(app().getCacheDir(), "exit_ad");
        new FileOutputStream(image).close();
        // An endTime one hour ahead keeps the ad current; its url is relative.
        CacheStore.getInstance().put("exit_featured", "{\"type\":\"1\",\"url\":\"Index/activity\",\"endTime\":\""
                + (now() + 3600) + "\",\"webfacelocal\":\"" + image.getPath() + "\"}");
        IndexActivity index = launch(IndexActivity.class, null);
        index.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_TipAd).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void welcomeAdCountsDownAndTheTimerSkipsIt() throws Exception {
        cacheWelcomeAd("1", now() + 3600);
        WelcomeActivity welcome = launch(WelcomeActivity.class, null);
        run(0);
        // Right after the ad shows, the timer reads the advertising label followed by 2.
        assertEquals(app().getString(R.string.welcome_advertising) + " 2",
                ((TextView) welcome.findViewById(R.id.tv_welcomeTimer)).getText().toString());
        // Tapping the timer ends the ad; with no choice stored, the app goes on to the guide.
        welcome.findViewById(R.id.lin_WelcomeTime).performClick();
        run(0);
        follow(welcome, GuideActivity.class);
    }

    @Test
    public void welcomeAdImageOpensItsBook() throws Exception {
        cacheWelcomeAd("2", now() + 3600);
        WelcomeActivity welcome = launch(WelcomeActivity.class, null);
        welcome.findViewById(R.id.iv_welcome).performClick();
        // The book screen is started for a result, and Robolectric also lists it among the plain
        // started activities.
        ShadowActivity.IntentForResult opened = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals(BookDetailActivity.class.getName(), opened.intent.getComponent().getClassName());
        // This takes that same start off the plain queue, so the null check at the end sees only
        // activities started after it.
        shadowOf(welcome).getNextStartedActivity();
        // 5000 ms is more than the countdown needs, so a countdown still running would have
        // started the next screen.
        run(5000);
        // the countdown does not move on while the book is open
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void expiredWelcomeAdIsSkipped() throws Exception {
        // An ad that ended a minute ago is ignored: no countdown panel, and the plain splash leads
        // to the guide.
        cacheWelcomeAd("1", now() - 60);
        WelcomeActivity welcome = launch(WelcomeActivity.class, null);
        assertFalse(welcome.findViewById(R.id.lin_WelcomeTime).isShown());
        run(2100);
        follow(welcome, GuideActivity.class);
    }

    @Test
    public void guideLoginOpensTheLoginScreenForResult() throws Exception {
        GuideActivity guide = launch(GuideActivity.class, null);
        guide.findViewById(R.id.loginPanel).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(guide).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), opened.intent.getComponent().getClassName());
        // 20114 is the request code that GuideActivity passes for the login screen.
        assertEquals(20114, opened.requestCode);
        run(0); // lets ButterKnife's click debouncer take clicks again
    }

    @Test
    public void mainScreenTabsShowTheirFirstLoadsAndTheUserDot() throws Exception {
        launch(WelcomeActivity.class, null);
        run(2100);
        // Adds book 1 to the visitor's shelf on the server, so the shelf and the update check have
        // a book.
        new BookCollectAddTask(new Handler(Looper.getMainLooper()), 1).execute();
        run(0);
        IndexActivity index = launch(IndexActivity.class, null);
        run(1000);
        TabLayout tabs = mainTabs(index);
        // The dot on the fourth tab shows until that tab is opened, as checked at the end.
        assertEquals(View.VISIBLE, tabs.getTabAt(3).getCustomView().findViewById(R.id.iv_prompt_dot).getVisibility());
        // The search hint is set from the server's reply.
        assertEquals("热血", ((TextView) index.findViewById(R.id.searchHint)).getText().toString());
        tabs.getTabAt(0).select();
        run(1000);
        assertTrue(shows(index, "青石山下"));
        tabs.getTabAt(2).select();
        run(1000);
        assertTrue(shows(index, "男生人气榜"));
        tabs.getTabAt(3).select();
        run(1000);
        assertEquals(UserManager.getUser(app()).nickName, ((TextView) index.findViewById(R.id.user_name_tv)).getText().toString());
        assertEquals(View.GONE, tabs.getTabAt(3).getCustomView().findViewById(R.id.iv_prompt_dot).getVisibility());
    }

    @Test
    public void shelfUpdateNotificationReopensTheShelf() throws Exception {
        launch(WelcomeActivity.class, null);
        run(2100);
        new BookCollectAddTask(new Handler(Looper.getMainLooper()), 1).execute();
        run(0);
        // last exit before the book's last chapter (2016-05-20)
        PreferenceUtil.putString(app(), "last_exit_time" + UserManager.getEncryptId(), "1451606400000");
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        run(1000);
        // The main screen opens on tab 1, the book city.
        assertEquals(1, currentTab(controller.get()));

        // The shelf update is posted under id 1319, with a text formatted for one updated book.
        Notification note = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1319);
        assertEquals(app().getString(R.string.app_Setting_Notification_BookCollectUpdate_Message, 1),
                note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Delivering the notification's saved intent to the running screen switches it to tab 0,
        // the shelf.
        controller.newIntent(shadowOf(note.contentIntent).getSavedIntent());
        assertEquals(0, currentTab(controller.get()));
    }

    @Test
    public void replyToTheUsersPostIsPostedAsANotification() throws Exception {
        Handler handler = new Handler(Looper.getMainLooper());
        // reader02 replies to comment 5001, and reader01 then logs in so that the main screen's
        // start fetches the reply.
        new UserLoginTask(app(), handler, "reader02", "abc888", null, true).execute();
        run(0);
        Comment reply = new Comment();
        reply.commentId = 5001; // reader01's post in the square
        reply.bookId = "0";
        reply.content = "同感";
        new SendReplyTask(handler, reply).execute();
        run(0);
        new UserLoginTask(app(), handler, "reader01", "123456", null, true).execute();
        run(0);

        launch(IndexActivity.class, null);
        run(1000);
        // The reply notification has id 200000, and its text has the replier's name and the reply.
        Notification note = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(200000);
        assertEquals("晚风回复了你的评论：同感", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
