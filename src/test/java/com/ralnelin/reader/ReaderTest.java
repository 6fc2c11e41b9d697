/*
 * Robolectric tests that drive the reader and the screens around it end to end against ApiServer,
 * each starting from a logged-in user or none. Screens are launched with built intents, and the
 * main looper is run until server replies arrive. The test then checks views, the next started
 * activity or service, or the reader's own fields. Reaching the reader always goes through the
 * detail page's read button, and paging forward is done with synthetic taps, so the helpers here
 * are shared by several tests. Server-side state such as a user's gold is set directly on
 * ApiServer before a screen loads.
 */
package com.ralnelin.reader;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnelin.reader.activity.BookDetailActivity;
import com.ralnelin.reader.activity.BookOrderRecordActivity;
import com.ralnelin.reader.activity.BookReadActivity;
import com.ralnelin.reader.activity.BookReadFinishActivity;
import com.ralnelin.reader.activity.FinishReadingActivity;
import com.ralnelin.reader.activity.FinishReadingActivityAutoBundle;
import com.ralnelin.reader.activity.FontSettingActivity;
import com.ralnelin.reader.activity.OrderActivity;
import com.ralnelin.reader.activity.OrderActivityAutoBundle;
import com.ralnelin.reader.activity.QuickOrderSettingActivity;
import com.ralnelin.reader.activity.WebNewActivity;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.logic.AddOrderTask;
import com.ralnelin.reader.service.DownloadFontService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reader and the screens around it against the stand-in: the finished page and its other name,
 * purchase records, quick order, fonts, the order screen's tip and the batch dialog.
 */
public class ReaderTest extends StandInServerTest {

    /**
     * Only the id and name are set; the name may be null, as in open, where the detail page fills
     * it from its own request.
     */
    private static BookInfo book(int bookId, String bookName) {
        BookInfo book = new BookInfo();
        book.bookId = bookId;
        book.bookName = bookName;
        return book;
    }

    /** The book's detail page, then the reader from its read button. */
    private static BookReadActivity open(int bookId) throws Exception {
        BookDetailActivity detail = launch(BookDetailActivity.class, new Intent().putExtra("bookInfo", book(bookId, null)));
        // A non-empty name shows the detail request has answered, so the read button below acts on
        // a loaded book.
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_book_name)).getText().length() > 0);
        click(detail, R.id.rlRead);
        BookReadActivity reader = follow(detail, BookReadActivity.class);
        // The extra looper time lets the reader load its page before callers start tapping it.
        run(1000);
        return reader;
    }

    /** Clicks the view; ButterKnife takes no other click until the looper has run. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the click's posted work before the next step, which also lets ButterKnife
        // accept the next click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the page's right edge (the next page) until the reader opens another screen. */
    private static Intent readOn(BookReadActivity reader) throws Exception {
        View page = reader.findViewById(R.id.read_pv_page);
        // Stops at the first started activity or after 12 taps; if nothing starts,
        // getNextStartedActivity returns null and the caller's assertion fails on it.
        for (int i = 0; i < 12 && shadowOf(reader).peekNextStartedActivity() == null; i++) {
            long t = SystemClock.uptimeMillis();
            // Five pixels inside the right edge at mid-height: on a 480 by 800 page the tap lands
            // at (475, 400).
            float x = page.getWidth() - 5, y = page.getHeight() / 2f;
            // A down and an up at the same point 50 ms apart read as a tap, not a swipe.
            page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            run(500);
        }
        // Unlike peek in the loop condition, get consumes the intent, so it is returned once.
        return shadowOf(reader).getNextStartedActivity();
    }

    /** The text of the view with this id in the list's row. */
    private static String text(RecyclerView list, int row, int id) {
        // findViewHolderForAdapterPosition gives null for a row not yet laid out, so callers first
        // wait for the highest row they read.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void readingToTheEndOpensTheFinishedPageWhereRefreshTurnsTheRecommendations() throws Exception {
        login("reader01", "123456");
        // Book 2 read to its last page must hand over to the finished page rather than another
        // chapter.
        Intent next = readOn(open(2));
        assertEquals(BookReadFinishActivity.class.getName(), next.getComponent().getClassName());
        BookReadFinishActivity finish = launch(BookReadFinishActivity.class, next);
        waitFor(() -> shows(finish, "青石山下"));
        TextView left = finish.findViewById(R.id.tv_bookName_left);
        assertEquals("春山如故", left.getText().toString()); // the same kind first
        // Each refresh moves the left slot on, and a second refresh brings back the first book, as
        // the next two assertions show.
        click(finish, R.id.recommend_refresh_tv);
        assertEquals("剑起云州", left.getText().toString()); // the fifth of five other books
        click(finish, R.id.recommend_refresh_tv);
        assertEquals("春山如故", left.getText().toString());
        // a cover still opens its book: the screen's tag is kept beside Glide's request
        click(finish, R.id.iv_BookImage_left);
        Intent detail = shadowOf(finish).getNextStartedActivity();
        assertEquals("春山如故", ((BookInfo) detail.getSerializableExtra("bookInfo")).bookName);
    }

    @Test
    public void finishReadingActivityIsTheFinishedPageForABook() throws Exception {
        // The AutoBundle builder puts the book in the intent, so the finished page knows its name
        // before any reply.
        FinishReadingActivity finish = launch(FinishReadingActivity.class,
                FinishReadingActivityAutoBundle.createIntentBuilder(book(2, "雨巷来信")).createIntent(app()));
        // The heading is the formatted string with the book's name and is checked at once, without
        // waiting.
        assertTrue(shows(finish, app().getString(R.string.finish_recommend_tv, "雨巷来信")));
        waitFor(() -> shows(finish, "青石山下") && shows(finish, "星港夜航"));
    }

    @Test
    public void purchaseRecordsCountTheChaptersBoughtPerBook() throws Exception {
        login("reader02", "abc888");
        // With 100 gold both orders below can be paid.
        ApiServer.setGold("reader02", 100);
        Handler handler = new Handler(Looper.getMainLooper());
        // Both orders post their replies to a main-looper handler, and run(0) lets them finish
        // before the records screen asks the server.
        new AddOrderTask(handler, 1, 4, -2, 0).execute();
        new AddOrderTask(handler, 3, 3, 1, 0).execute();
        run(0);
        BookOrderRecordActivity records = launch(BookOrderRecordActivity.class, null);
        RecyclerView rows = records.findViewById(R.id.recyclerView_Content);
        // Row 1 existing means both rows are bound, so the two reads below cannot hit a null
        // holder.
        waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        // Each row joins the book name and its bought-chapter count, one row per book.
        assertEquals("青石山下 已订阅2章", text(rows, 0, R.id.tv_BookName) + " " + text(rows, 0, R.id.tv_BuyVip));
        assertEquals("星港夜航 已订阅1章", text(rows, 1, R.id.tv_BookName) + " " + text(rows, 1, R.id.tv_BuyVip));
    }

    @Test
    public void aBookBoughtWithAutoBuyIsListedForQuickOrderAndRemovingItStopsTheReadersAutoBuy() throws Exception {
        login("reader01", "123456");
        ApiServer.setGold("reader01", 100);
        OrderActivity order = launch(OrderActivity.class, OrderActivityAutoBundle.createIntentBuilder(1, 4).createIntent(app()));
        // The submit button is disabled until the screen has loaded, and the auto-buy box then
        // starts checked, so this order also turns on auto-buy.
        waitFor(() -> order.findViewById(R.id.bt_SubmitOrder).isEnabled());
        assertTrue(((CheckBox) order.findViewById(R.id.cb_AutoBuy)).isChecked());
        click(order, R.id.bt_SubmitOrder);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // After the dialog appears, 1.6 seconds of looper time let the screen close itself.
        run(1600);
        assertTrue(order.isFinishing());

        QuickOrderSettingActivity quick = launch(QuickOrderSettingActivity.class, null);
        ListView list = quick.findViewById(R.id.lv_ScreenList);
        // Only the book bought with auto-buy is listed.
        waitFor(() -> list.getCount() == 1);
        assertEquals("《青石山下》（点击取消自动订阅）", list.getItemAtPosition(0));
        // Tapping the row cancels auto-buy, and the list empties once the server agrees.
        list.performItemClick(null, 0, 0);
        waitFor(() -> list.getCount() == 0);

        // chapter 5 is not bought: the reader asks instead of buying it
        Intent next = readOn(open(1));
        assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("menuId", 0));
    }

    @Test
    public void aFontDownloadedFromTheFontScreenIsListedAndBecomesTheReadersFont() throws Exception {
        // No login is needed for the font screen.
        BookReadActivity reader = open(2);
        click(reader, R.id.button_ReadConfig);
        // The config button opens a popup, and its current-font label opens the font screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_CurFontName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FontSettingActivity fonts = follow(reader, FontSettingActivity.class);
        ListView list = fonts.findViewById(R.id.lv_ScreenList);
        waitFor(() -> list.getCount() == 2);
        assertEquals("DejaVuSansMono", list.getItemAtPosition(1));
        // Tapping an undownloaded font starts its download but leaves the check on the first item
        // until the download ends.
        list.performItemClick(null, 1, 1);
        assertEquals(0, list.getCheckedItemPosition());
        Intent download = shadowOf(fonts).getNextStartedService();
        // Robolectric only records started services, so the download service is built and run by
        // hand from the recorded intent.
        Robolectric.buildService(DownloadFontService.class, download).create().startCommand(0, 1);
        waitFor(() -> list.getCheckedItemPosition() == 1);
        fonts.finish();
        // Finishing the font screen and delivering RESULT_OK to the reader is what makes it take
        // the new font.
        shadowOf(reader).receiveResult(shadowOf(reader).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("DejaVuSansMono", reader.fontName);
    }

    @Test
    public void theOrderTipAndTheBatchChoicesReadRight() throws Exception {
        login("reader03", "xyz999");
        OrderActivity order = launch(OrderActivity.class, OrderActivityAutoBundle.createIntentBuilder(1, 4).createIntent(app()));
        waitFor(() -> order.findViewById(R.id.bt_SubmitOrder).isEnabled());
        // The all-chapters button opens the batch dialog as a fragment tagged BatchOrderDialog,
        // and run(0) lets it show.
        click(order, R.id.bt_SubmitOrderAll);
        run(0);
        DialogFragment batch = (DialogFragment) order.getSupportFragmentManager().findFragmentByTag("BatchOrderDialog");
        RecyclerView options = batch.getDialog().findViewById(R.id.rv_BatchOptionList);
        // Waiting for row 3 makes sure all four options are bound before the first and last are
        // read.
        waitFor(() -> options.findViewHolderForAdapterPosition(3) != null);
        assertEquals("订阅后10章 22金币", text(options, 0, R.id.tv_OrderChapters) + " " + text(options, 0, R.id.tv_NeedGold));
        assertEquals("订阅全本 22金币", text(options, 3, R.id.tv_OrderChapters) + " " + text(options, 3, R.id.tv_NeedGold));
        batch.dismiss();

        // This user has no gold given, so a single-chapter order gets the low-balance tip instead
        // of being bought.
        click(order, R.id.bt_SubmitOrder);
        waitFor(() -> "余额不足，请先充值".equals(dialogText(R.id.tv_TipMsg)));
        // About 1.6 seconds after the tip, the order screen moves on to the web page started next.
        run(1600);
        assertEquals(WebNewActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
    }
}
