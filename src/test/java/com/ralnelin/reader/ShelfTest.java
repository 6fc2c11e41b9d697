/*
 * Robolectric tests of the main screen's bookshelf tab against ApiServer, with the main screen
 * opened after the first-open preference is cleared. Logging in and shelving books go through the
 * app's own tasks with a test handler, whose replies are collected in a list and awaited one by
 * one, so setup finishes before the screen is built. Each test then reaches the shelf fragment's
 * view, its toolbar menu, dialogs or started activities, and checks what is shown or started.
 * Tests that stop the server restart it in a finally block and publish its base address again, so
 * later tests still reach it.
 */
package com.ralnelin.reader;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnelin.reader.activity.BookReadActivity;
import com.ralnelin.reader.activity.IndexActivity;
import com.ralnelin.reader.activity.ReadHistoryActivity;
import com.ralnelin.reader.activity.SignResultActivity;
import com.ralnelin.reader.activity.WebViewActivity;
import com.ralnelin.reader.common.PreferenceUtil;
import com.ralnelin.reader.data.user.UserManager;
import com.ralnelin.reader.fragment.FragmentBookShelf;
import com.ralnelin.reader.logic.BookCollectAddTask;
import com.ralnelin.reader.logic.SignTask;
import com.ralnelin.reader.logic.UserLoginTask;
import com.ralnelin.reader.util.ScreenUtil;
import com.ralnelin.reader.widget.dialog.SignResultDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's bookshelf tab against the stand-in server, opened as a later start opens it:
 * its more-menu, its tips over the first book, its sign card and activity card. Tests whose
 * server state would carry over (a sign-in today) log in different users.
 */
public class ShelfTest extends StandInServerTest {
    /**
     * Message codes posted by the tasks, in arrival order, until await takes them.
     */
    private final List<Integer> replies = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            replies.add(msg.what);
        }
    };

    /** Runs the main looper until a task has posted this reply, and takes the reply. */
    private void await(int what) throws Exception {
        // The cast makes remove(Object) drop the value, not the element at that index; it returns
        // true once the code is there, so each reply ends one wait and is used once.
        waitFor(() -> replies.remove((Integer) what));
    }

    /** Logs the user in and puts these books on the user's shelf. */
    private void login(String userName, String password, int... bookIds) throws Exception {
        new UserLoginTask(app(), handler, userName, password, null, true).execute();
        await(UserLoginTask.MSG_LOGIN_SUCCESS_EXTRA);
        for (int id : bookIds) {
            // Each add is awaited before the next, so books reach the shelf in the given order.
            new BookCollectAddTask(handler, id).execute();
            await(BookCollectAddTask.MSG_ADD_COLLECT);
        }
    }

    /** The main screen as a later start opens it, on the shelf tab, once the shelf has loaded. */
    private static IndexActivity openShelf() throws Exception {
        // Clearing this flag makes the main screen open as on a later start rather than the first.
        PreferenceUtil.putBoolean(app(), "SP_BOOL_NEVER_OPEN_CHOICENESS", false);
        IndexActivity index = launch(IndexActivity.class, null);
        // A second of looper time lets the shelf's requests answer before tests read its rows.
        run(1000);
        return index;
    }

    private static View shelf(IndexActivity index) {
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentBookShelf) {
                return f.getView();
            }
        }
        // An AssertionError gives a clear failure where a missing fragment would otherwise cause a
        // NullPointerException.
        throw new AssertionError("no shelf");
    }

    /** The shelf's more-menu, opened from its toolbar. */
    private static View moreMenu(IndexActivity index) throws InterruptedException {
        ((Toolbar) shelf(index).findViewById(R.id.commonToolbar)).getMenu().performIdentifierAction(R.id.action_more, 0);
        run(0); // lays the menu out in its window, where clicks on it are taken
        return shadowOf(index.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void historyListsTheBooksReadNewestFirst() throws Exception {
        login("reader01", "123456", 1, 2, 3);
        IndexActivity index = openShelf();
        RecyclerView list = (RecyclerView) shelf(index).findViewById(R.id.collection_book_list);
        List<String> read = new ArrayList<>();
        for (int row = 0; row < 3; row++) {
            View item = list.findViewHolderForAdapterPosition(row).itemView;
            // Each name is put at the front, so the list ends with the last book read first, the
            // order history must show.
            read.add(0, ((TextView) item.findViewById(R.id.tv_BookName)).getText().toString());
            item.performClick();
            ActivityController<BookReadActivity> reader = Robolectric.buildActivity(BookReadActivity.class,
                    shadowOf(index).getNextStartedActivity()).setup();
            run(1000);
            reader.pause().stop().destroy(); // leaving the reader saves the book in the history
            run(0);
        }
        moreMenu(index).findViewById(R.id.menu_history_tv).performClick();
        ListView rows = (ListView) follow(index, ReadHistoryActivity.class).findViewById(R.id.lv_ScreenList);
        run(0); // lets ButterKnife's click debouncer take clicks again
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // A history row's text starts with the book name, so only its first line is compared.
            listed.add(rows.getItemAtPosition(i).toString().split("\n")[0]);
        }
        assertEquals(read, listed);
    }

    @Test
    public void aBookUpdatedSinceTheLastExitCarriesTheUpdateMark() throws Exception {
        login("reader03", "xyz999", 1, 2);
        // the last exit fell between the last updates of 雨巷来信 (2016-03-02) and 青石山下 (2016-05-20)
        PreferenceUtil.putString(app(), "last_exit_time" + UserManager.getEncryptId(), "1459468800000");
        RecyclerView list = (RecyclerView) shelf(openShelf()).findViewById(R.id.collection_book_list);
        for (int row = 0; row < 2; row++) {
            View item = list.findViewHolderForAdapterPosition(row).itemView;
            String name = ((TextView) item.findViewById(R.id.tv_BookName)).getText().toString();
            // The mark's drawable is present only on the book updated after the exit time; the
            // name is the failure message.
            assertEquals(name, name.equals("青石山下"), ((ImageView) item.findViewById(R.id.iv_BookCollectionState)).getDrawable() != null);
        }
    }

    @Test
    public void tipsShowOverTheFirstBookOnTheFirstLoadedShelfOnly() throws Exception {
        login("reader01", "123456", 1);
        IndexActivity index = openShelf();
        // Opening a shelf with a book shows the tips dialog on its own.
        Dialog tips = ShadowDialog.getLatestDialog();
        View bookTip = tips.findViewById(R.id.ll_collection_book_tips);
        assertTrue(bookTip.isShown());
        int[] row = new int[2];
        ((RecyclerView) shelf(index).findViewById(R.id.collection_book_list)).getChildAt(0).getLocationOnScreen(row);
        // The book tip must line up with the first row, whose screen y includes the status bar
        // that the tip's y leaves out.
        assertEquals(row[1] - ScreenUtil.getStatusBarHeight(index), bookTip.getY(), 0);
        // the book tip hands over to the egg tip, which closes the dialog
        bookTip.performClick();
        run(0);
        tips.findViewById(R.id.rl_collection_egg_tips).performClick();
        run(0);
        assertFalse(tips.isShowing());

        // A second opening must not show the tips again, so the latest dialog is the closed one.
        openShelf();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void signingInFromTheCardShowsThePointsGained() throws Exception {
        login("reader01", "123456");
        IndexActivity index = openShelf();
        shelf(index).findViewById(R.id.push_or_sign_rl).performClick();
        // The card click starts the sign result screen only after the sign request answers, so the
        // test waits for it.
        waitFor(() -> shadowOf(index).peekNextStartedActivity() != null);
        // the replies come before the screen's first frame makes its menu, as on a fresh start
        ActivityController<SignResultActivity> open = Robolectric.buildActivity(SignResultActivity.class,
                shadowOf(index).getNextStartedActivity()).create();
        run(1000);
        // The remaining lifecycle steps then make its menu after the data is in.
        SignResultActivity sign = open.start().postCreate(null).resume().visible().get();
        run(2000); // the points fade in after the book and the star
        SignResultDialog result = (SignResultDialog) sign.getSupportFragmentManager().findFragmentByTag("SignResultDialog");
        TextView points = (TextView) result.getDialog().findViewById(R.id.tv_sign_integral);
        assertTrue(points.isShown());
        assertEquals("+5", points.getText().toString());
    }

    @Test
    public void theRemindItemEndsItsLoadingWhenTheMissionRequestFails() throws Exception {
        // No login is needed to open the sign result screen.
        SignResultActivity sign = launch(SignResultActivity.class, null);
        run(1000);
        // With the server stopped, the remind request must fail.
        ApiServer.stop();
        try {
            shadowOf(sign).clickMenuItem(R.id.action_remind);
            // Loading is set as soon as the item is clicked and must be cleared by the failure.
            assertTrue(sign.isLoading());
            waitFor(() -> !sign.isLoading());
        } finally {
            // ApiServer.start gives the new base address, which is put back so later tests reach
            // the server even if this one fails.
            System.setProperty("reader.api.base", ApiServer.start());
        }
    }

    @Test
    public void theSignCardTakesNoTapAfterARefreshThatFailed() throws Exception {
        login("reader03", "xyz999");
        IndexActivity index = openShelf();
        View card = shelf(index).findViewById(R.id.push_or_sign_rl);
        assertTrue(card.isShown());
        SwipeRefreshLayout spinner = (SwipeRefreshLayout) shelf(index).findViewById(R.id.swl_Refresh);
        ApiServer.stop(); // the network is gone when the user pulls to refresh
        try {
            // setRefreshing does not call the refresh listener, so onRefresh is called directly
            // after it, as a pull would.
            spinner.setRefreshing(true);
            ((FragmentBookShelf) index.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof FragmentBookShelf).findFirst().get()).onRefresh();
            waitFor(() -> !spinner.isRefreshing());
            card.performClick();
            run(0);
            // After the failed refresh, a tap on the card must start nothing.
            assertNull(shadowOf(index).getNextStartedActivity());
        } finally {
            System.setProperty("reader.api.base", ApiServer.start());
        }
    }

    @Test
    public void activityCardShowsItsTextOnceSignedIn() throws Exception {
        login("reader02", "abc888");
        // Signing in first is what lets the shelf show the activity card's text.
        new SignTask(handler).execute();
        await(SignTask.MSG_SIGN);
        TextView text = (TextView) shelf(openShelf()).findViewById(R.id.book_introduction);
        assertEquals("每日签到领积分", text.getText().toString());
        // getGlobalVisibleRect returns true only when some of the text is on screen.
        assertTrue(text.getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void moreMenuOffersTheChannelGiftThatOpensItsPage() throws Exception {
        // No login is needed for the channel gift item.
        IndexActivity index = openShelf();
        View gift = moreMenu(index).findViewById(R.id.menu_package_tv);
        assertTrue(gift.isShown());
        gift.performClick();
        run(0); // lets ButterKnife's click debouncer take clicks again
        WebViewActivity page = follow(index, WebViewActivity.class);
        // The page address is built from the current base address, so it follows a restarted
        // server.
        assertEquals(System.getProperty("reader.api.base") + "TradeDownload/channelGiftIndex",
                page.getIntent().getStringExtra("EXTRA_UMENG_PAGE_URL"));
        assertTrue(loaded(page.findViewById(R.id.webView)).contains("渠道专享礼包"));
    }
}
