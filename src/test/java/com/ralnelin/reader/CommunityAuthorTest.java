/*
 * Drives the community square and the author's screens end to end against the local test API
 * server, then checks what each screen shows after a user action. Each test logs in and opens a
 * screen with launch, or reaches the next screen with follow from the one that started it. It then
 * clicks or types and waits until the expected text appears, because replies arrive
 * asynchronously. The static helpers open the draft box, chapter list and works manager for work
 * 4001, and row() finds the list row that holds a given text so a test can click it. Tests that
 * change data check the change by opening a fresh screen and waiting for its list.
 */
package com.ralnelin.reader;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralnelin.reader.activity.AuthorAgreementActivity;
import com.ralnelin.reader.activity.AuthorApplySignActivity;
import com.ralnelin.reader.activity.AuthorDraftMenuActivity;
import com.ralnelin.reader.activity.AuthorDraftMenuActivityAutoBundle;
import com.ralnelin.reader.activity.AuthorHomeActivity;
import com.ralnelin.reader.activity.AuthorMenuActivity;
import com.ralnelin.reader.activity.AuthorMenuActivityAutoBundle;
import com.ralnelin.reader.activity.AuthorMoneyActivity;
import com.ralnelin.reader.activity.AuthorWorksManagerActivity;
import com.ralnelin.reader.activity.AuthorWorksManagerActivityAutoBundle;
import com.ralnelin.reader.activity.AuthorWriteActivity;
import com.ralnelin.reader.activity.CommunitySquareActivity;
import com.ralnelin.reader.activity.TaDetailActivity;
import com.ralnelin.reader.activity.TaDetailActivityAutoBundle;
import com.ralnelin.reader.activity.WriteTopic;
import com.ralnelin.reader.fragment.FragmentTaComment;
import com.ralnelin.reader.fragment.FragmentTaShelf;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The community square and the author's corner against the stand-in server: a topic written from
 * the square, the author home's notice and messages, drafts and chapters, income. writer01 is the
 * data file's author, with the work 4001 (a chapter, drafts, income records).
 */
public class CommunityAuthorTest extends StandInServerTest {

    /** The list row that shows this text. */
    private static View row(Activity activity, String text) {
        // findViewsWithText matches any view whose text contains the string, ignoring case. Only
        // the first match is used, and get(0) throws IndexOutOfBoundsException if nothing matches,
        // so every caller first waits for the text to show.
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        // Climbs from the matched text view up to the direct child of the RecyclerView, which is
        // the row item that carries the click listeners. If the text is not inside a RecyclerView,
        // the climb reaches the decor view, whose parent is not a View, and the cast throws.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * All three builders pass the work id 4001 through the generated AutoBundle intent builder, so
     * each call opens a new screen for the same work and reloads its lists.
     */
    private static AuthorDraftMenuActivity draftBox() {
        return launch(AuthorDraftMenuActivity.class, AuthorDraftMenuActivityAutoBundle.createIntentBuilder("4001").createIntent(app()));
    }

    private static AuthorMenuActivity chapterList() {
        return launch(AuthorMenuActivity.class, AuthorMenuActivityAutoBundle.createIntentBuilder("4001").createIntent(app()));
    }

    private static AuthorWorksManagerActivity manager() {
        return launch(AuthorWorksManagerActivity.class, AuthorWorksManagerActivityAutoBundle.createIntentBuilder("4001").createIntent(app()));
    }

    @Test
    public void topicWrittenFromTheSquareShowsInTheSquare() throws Exception {
        login("reader01", "123456");
        CommunitySquareActivity square = launch(CommunitySquareActivity.class, null);
        // The floating reply button on the square opens WriteTopic, which follow then takes as the
        // activity the square started.
        square.findViewById(R.id.fb_reply).performClick();
        WriteTopic write = follow(square, WriteTopic.class);
        type(write, R.id.edWork, "夏天读什么");
        type(write, R.id.ed_PublishContent, "求推荐适合夏夜读的书");
        write.findViewById(R.id.button_Submit).performClick();
        // Waiting for the writer to finish keeps the refresh below from running before the
        // submission has completed.
        waitFor(write::isFinishing);

        ((SwipeRefreshLayout) square.findViewById(R.id.swl_Refresh)).setRefreshing(true);
        // The spinner is turned on by hand because calling onRefresh directly skips the swipe that
        // would normally turn it on.
        square.onRefresh();
        waitFor(() -> shows(square, "求推荐适合夏夜读的书"));
        // The square's own title must still be on screen after the reload.
        assertTrue(shows(square, "书友广场"));
    }

    @Test
    public void authorHomeShowsItsSingleNotice() throws Exception {
        login("reader02", "abc888");
        AuthorAgreementActivity agreement = launch(AuthorAgreementActivity.class, null);
        // reader02 accepts the agreement, and submitting it both finishes the agreement screen and
        // starts the author home.
        agreement.findViewById(R.id.button_Submit).performClick();
        waitFor(agreement::isFinishing);
        AuthorHomeActivity home = follow(agreement, AuthorHomeActivity.class);
        waitFor(() -> shows(home, "新作者入驻，首月更新满三万字可申请签约"));
    }

    @Test
    public void authorHomeListsAMessageAfterASignApplication() throws Exception {
        login("writer01", "write666");
        AuthorWorksManagerActivity manager = manager();
        // Applying to sign work 4001 from the works manager creates the message that the author
        // home is later expected to list.
        manager.findViewById(R.id.btn_ApplySign).performClick();
        AuthorApplySignActivity apply = follow(manager, AuthorApplySignActivity.class);
        apply.findViewById(R.id.button_Submit).performClick();
        waitFor(apply::isFinishing);

        // The home is launched anew rather than followed, so it loads its messages only after the
        // application has gone in.
        AuthorHomeActivity home = launch(AuthorHomeActivity.class, null);
        // the newest message leads the notice row
        waitFor(() -> shows(home, "《山海旧事》的签约申请已提交，等待编辑审核"));
    }

    @Test
    public void savedDraftReopensWithItsTextAndIsPublished() throws Exception {
        login("writer01", "write666");
        AuthorDraftMenuActivity drafts = draftBox();
        // The draft list loads asynchronously, and row() can find a row only once its text shows.
        waitFor(() -> shows(drafts, "第二章 山火"));
        row(drafts, "第二章 山火").performClick();
        AuthorWriteActivity write = follow(drafts, AuthorWriteActivity.class);
        waitFor(() -> text(write, R.id.edWork).equals("第二章 山火"));
        type(write, R.id.ed_PublishContent, "那年秋天，北坡起了火，火烧了三天。");
        // btn_Second saves the draft without publishing it, and the second pass below checks that
        // the saved text comes back.
        write.findViewById(R.id.btn_Second).performClick();
        waitFor(write::isFinishing);

        AuthorDraftMenuActivity again = draftBox();
        waitFor(() -> shows(again, "第二章 山火"));
        row(again, "第二章 山火").performClick();
        AuthorWriteActivity reopened = follow(again, AuthorWriteActivity.class);
        waitFor(() -> text(reopened, R.id.ed_PublishContent).equals("那年秋天，北坡起了火，火烧了三天。"));
        // button_Submit publishes the draft, after which it must appear in the chapter list and
        // leave the draft box.
        reopened.findViewById(R.id.button_Submit).performClick();
        waitFor(reopened::isFinishing);
        AuthorMenuActivity chapters = chapterList();
        waitFor(() -> shows(chapters, "第二章 山火"));
        AuthorDraftMenuActivity left = draftBox();
        // Waiting for the other draft, 第三章 下山, first proves the draft list has loaded, so the
        // assertFalse on the next line cannot pass on an empty screen.
        waitFor(() -> shows(left, "第三章 下山"));
        assertFalse(shows(left, "第二章 山火"));
    }

    @Test
    public void draftIsDeletedByALongPress() throws Exception {
        login("writer01", "write666");
        AuthorDraftMenuActivity drafts = draftBox();
        waitFor(() -> shows(drafts, "番外 旧信"));
        // A long press asks for confirmation in an AlertDialog, and clicking its positive button
        // confirms the delete.
        row(drafts, "番外 旧信").performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The same draft screen drops the row without being relaunched.
        waitFor(() -> !shows(drafts, "番外 旧信"));
    }

    @Test
    public void leavingAChangedDraftSavesIt() throws Exception {
        login("writer01", "write666");
        AuthorDraftMenuActivity drafts = draftBox();
        waitFor(() -> shows(drafts, "第三章 下山"));
        row(drafts, "第三章 下山").performClick();
        AuthorWriteActivity write = follow(drafts, AuthorWriteActivity.class);
        waitFor(() -> text(write, R.id.edWork).equals("第三章 下山"));
        type(write, R.id.ed_PublishContent, "天亮时他下了山。");
        // Leaving through back with changed text saves the draft instead of discarding it, and the
        // reopened editor below checks for the saved text.
        write.onBackPressed();
        waitFor(write::isFinishing);

        AuthorDraftMenuActivity again = draftBox();
        waitFor(() -> shows(again, "第三章 下山"));
        row(again, "第三章 下山").performClick();
        AuthorWriteActivity reopened = follow(again, AuthorWriteActivity.class);
        waitFor(() -> text(reopened, R.id.ed_PublishContent).equals("天亮时他下了山。"));
    }

    @Test
    public void chapterIsEditedFromTheChapterList() throws Exception {
        login("writer01", "write666");
        AuthorMenuActivity chapters = chapterList();
        waitFor(() -> shows(chapters, "第一章 守山人"));
        row(chapters, "第一章 守山人").performClick();
        AuthorWriteActivity write = follow(chapters, AuthorWriteActivity.class);
        // An editor opened from a chapter is filled with that chapter's stored text.
        waitFor(() -> text(write, R.id.ed_PublishContent).equals("山口有一间石屋，守山人在那里住了四十年。"));
        // For a published chapter the save-as-draft button is gone, so only submit remains.
        assertEquals(View.GONE, write.findViewById(R.id.btn_Second).getVisibility());
        type(write, R.id.edWork, "第一章 石屋");
        write.findViewById(R.id.button_Submit).performClick();
        waitFor(write::isFinishing);

        AuthorMenuActivity again = chapterList();
        waitFor(() -> shows(again, "第一章 石屋"));
    }

    @Test
    public void incomeListShowsTheWorksRecords() throws Exception {
        login("writer01", "write666");
        AuthorWorksManagerActivity manager = manager();
        manager.findViewById(R.id.btn_Money).performClick();
        AuthorMoneyActivity money = follow(manager, AuthorMoneyActivity.class);
        // The income row joins the month and the amount with a full-width space, so the expected
        // string must keep that exact character.
        waitFor(() -> shows(money, "2016-07　52.50元"));
    }

    /** The page of a user the stand-in does not know, whose shelf and comments it refuses. */
    private static TaDetailActivity unknownUsersPage() {
        return launch(TaDetailActivity.class, TaDetailActivityAutoBundle.createIntentBuilder("9999").createIntent(app()));
    }

    @Test
    public void aFailedRefreshOfAUsersShelfStopsItsSpinner() throws Exception {
        TaDetailActivity page = unknownUsersPage();
        // The shelf fragment is found by type among the activity's fragments, and get() throws if
        // the page has not added one.
        FragmentTaShelf shelf = (FragmentTaShelf) page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentTaShelf).findFirst().get();
        // Waits out the first, failing load, so the refresh below sends a second request.
        waitFor(() -> shelf.getView().findViewById(R.id.v_loading).getVisibility() == View.GONE);
        SwipeRefreshLayout spinner = (SwipeRefreshLayout) shelf.getView().findViewById(R.id.swl_Refresh);
        spinner.setRefreshing(true);
        // The spinner is set first, as a swipe would set it, and the test passes only if the
        // failed reply turns it off again.
        shelf.onRefresh();
        waitFor(() -> !spinner.isRefreshing());
    }

    @Test
    public void aUsersCommentsThatFailToLoadEndTheirLoading() throws Exception {
        // Moves the pager to its second page, the comments.
        TaDetailActivity page = unknownUsersPage();
        ((ViewPager) page.findViewById(R.id.vp_Content)).setCurrentItem(1);
        FragmentTaComment comments = (FragmentTaComment) page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentTaComment).findFirst().get();
        // Passes once the loading view is hidden after the comments request fails.
        waitFor(() -> comments.getView().findViewById(R.id.v_loading).getVisibility() == View.GONE);
    }
}
