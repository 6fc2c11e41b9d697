/*
 * Exercises discovery and search end to end: paging through search results, the discount list, the
 * rank lists and their sort menus, the category filters and sorts, and the search history's hot
 * words and tips. books() reads list contents by laying out the whole window at a fixed large size
 * and collecting every visible tv_BookName in tree order. A list's order is then compared as a
 * single string. Screens opened from the discover tab go through fromDiscover, which hosts
 * FragmentDiscover in a bare activity and taps one of its entries by text. Tests that stop
 * ApiServer restart it in finally and store its new base URL in the reader.api.base property, so
 * later tests can reach it.
 */
package com.ralnelin.reader;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnelin.reader.activity.BookCategoryListActivity;
import com.ralnelin.reader.activity.BookDiscountListActivity;
import com.ralnelin.reader.activity.BookHotRankActivity;
import com.ralnelin.reader.activity.BookRankListActivity;
import com.ralnelin.reader.activity.SearchHistoryActivity;
import com.ralnelin.reader.activity.SearchResultActivity;
import com.ralnelin.reader.activity.SearchResultActivityAutoBundle;
import com.ralnelin.reader.adapter.BookDiscountListAdapter;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.SearchLabel;
import com.ralnelin.reader.common.ToolbarHelper;
import com.ralnelin.reader.fragment.FragmentDiscover;

import org.junit.Test;
import org.robolectric.annotation.Config;

import server.ApiServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Discover and search against the stand-in server: the search pages after a new search, the
 * discount list's entry, the rank list's sorts, the category list's filters and the search tips.
 */
public class DiscoverTest extends StandInServerTest {

    /** Taps this entry of the discover tab, its strips filled, and launches the screen it starts. */
    private static <T extends Activity> T fromDiscover(String entry, Class<T> type) throws Exception {
        // A plain AppCompatActivity hosts the fragment, and commitNow attaches it at once so its
        // views exist before the wait starts.
        AppCompatActivity host = launch(AppCompatActivity.class, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentDiscover()).commitNow();
        // The tap waits until the loading view is hidden, after which the entry texts are expected
        // to be on screen.
        waitFor(() -> host.findViewById(R.id.v_loading).getVisibility() == View.GONE);
        tap(host, entry);
        return follow(host, type);
    }

    /** The rank list's sort menu. */
    private static Menu sorts(BookRankListActivity rank) {
        // ToolbarHelper finds the Toolbar inside the commonToolbar view, and its menu holds the
        // sorts in the order the rank offers them.
        return ToolbarHelper.findToolbar(rank.findViewById(R.id.commonToolbar)).getMenu();
    }

    private static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps what shows this text under root: the text's nearest ancestor that takes clicks. */
    private static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        // Climbs until it reaches a view with an OnClickListener, so tapping a label inside a
        // clickable row clicks the row. Only the first text match is used, so text that appears in
        // several places needs a narrower root.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The book names the screen lists, top to bottom, laid out first. */
    private static List<String> books(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // A fixed layout of 1080 by 5000 pixels lets the lists attach rows for every item that
        // fits, so a short list can be read in full without scrolling. Rows that fall beyond that
        // height are missed.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 5000);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Returning on a hidden view also skips its whole subtree, so rows inside hidden pages or
        // containers add no names.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // The walk is depth-first in child order, which for a vertical list gives its names from
        // top to bottom.
        if (v.getId() == R.id.tv_BookName) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static SearchResultActivity search(String key) {
        return launch(SearchResultActivity.class, SearchResultActivityAutoBundle.createIntentBuilder(key).createIntent(app()));
    }

    /** Waits until the screen lists these books. */
    private static void listsBooks(Activity activity, String books) throws Exception {
        // The comparison uses List.toString, so callers write the expected names in brackets,
        // separated by a comma and a space, for example [A, B].
        waitFor(() -> books(activity).toString().equals(books));
    }

    /** A short screen: the one book found for 星港 fits it, the three for 修仙 need a scroll. */
    @Test
    @Config(qualifiers = "w320dp-h320dp")
    public void aSecondSearchFromTheResultsToolbarPagesToItsEnd() throws Exception {
        SearchResultActivity result = launch(SearchResultActivity.class,
                SearchResultActivityAutoBundle.createIntentBuilder("星港").createIntent(app()));
        ListView list = (ListView) result.findViewById(R.id.lv_search);
        TextView footer = (TextView) result.findViewById(R.id.lv_FootMore);
        // load_full is the footer text the list shows once it has run out of results.
        String end = app().getString(R.string.load_full);
        // its one book fits: the first search is at its end
        waitFor(() -> footer.isShown() && footer.getText().toString().equals(end));

        // The new search is typed into the results toolbar's box and sent with the IME search
        // action, just as the keyboard sends it.
        EditText box = (EditText) result.findViewById(R.id.edSearch);
        box.setText("修仙");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // a touch on the footer before the reply
        View foot = list.getChildAt(1);
        // Child 1 is the footer, because the single 星港 book fills child 0. The down and up events
        // at the footer's corner form a tap made while the new search is still pending.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, foot.getX() + 1, foot.getY() + 1, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, foot.getX() + 1, foot.getY() + 1, 0));
        waitFor(() -> list.getCount() == 4); // three books and the footer
        // Selecting position 3, the footer, takes the list to its end. After run(0) the footer
        // shows its progress view instead of its text, which means a page request is under way.
        list.setSelection(3);
        run(0);
        assertTrue(result.findViewById(R.id.lv_FootProgress).isShown());
        assertFalse(footer.isShown());
        // The fling ends at the bottom. With no more books to load, the footer returns to
        // load_full and the count stays at four.
        list.fling(5000);
        waitFor(() -> footer.isShown() && footer.getText().toString().equals(end));
        assertEquals(4, list.getCount());
    }

    /** The list comes to rest at its end twice before the next page is in: one page is asked for. */
    @Test
    @Config(qualifiers = "w320dp-h320dp")
    public void aSecondRestAtTheEndBeforeThePageComesAsksForNoOtherPage() throws Exception {
        SearchResultActivity result = search("修仙");
        ListView list = (ListView) result.findViewById(R.id.lv_search);
        waitFor(() -> list.getCount() == 4);
        list.setSelection(3);
        run(0);
        // The page is read before two back-to-back idle events. If it reads 2 before, it must read
        // 3 afterwards and not 4.
        int page = result.getCurrentPage();
        result.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        result.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(page + 1, result.getCurrentPage());
    }

    @Test
    public void aSearchWhileTheServerIsDownEndsItsList() throws Exception {
        // With the server stopped the search fails, and the list must still end with the load_full
        // footer instead of staying in its loading state.
        ApiServer.stop();
        try {
            SearchResultActivity result = search("修仙");
            TextView footer = (TextView) result.findViewById(R.id.lv_FootMore);
            waitFor(() -> footer.getText().toString().equals(app().getString(R.string.load_full)));
        } finally {
            // start returns the restarted server's base URL, and setting the property again points
            // later tests at it.
            System.setProperty("reader.api.base", ApiServer.start());
        }
    }

    @Test
    public void discountListOpensFromTheDiscoverBookListsWithItsCountdowns() throws Exception {
        BookDiscountListActivity discounts = fromDiscover("限时特价", BookDiscountListActivity.class);
        listsBooks(discounts, "[星港夜航]");
        // tv_Count holds the countdown. Only its suffix, the end string, is fixed, because the
        // remaining time keeps changing.
        String countdown = ((TextView) discounts.findViewById(R.id.tv_Count)).getText().toString();
        assertTrue(countdown, countdown.endsWith(app().getString(R.string.end)));
    }

    @Test
    public void aDiscountRowReusedForABookWithNoKnownDiscountShowsNoIcon() {
        AppCompatActivity host = launch(AppCompatActivity.class, null);
        BookInfo free = new BookInfo(), other = new BookInfo();
        free.discountType = 2;
        other.discountType = 4;
        BookDiscountListAdapter adapter = new BookDiscountListAdapter(host, Arrays.asList(free, other));
        ListView list = new ListView(host);
        // Binding position 0 with a null convertView inflates a row. Passing that same row as
        // convertView for position 1 reuses it, and the reused row must carry no discount
        // drawable.
        View row = adapter.getView(0, null, list);
        adapter.getView(1, row, list); // the row reused for the next book
        assertNull(((ImageView) row.findViewById(R.id.iv_DiscountType)).getDrawable());
    }

    @Test
    public void rankListOffersTheRanksSortsAndTheSecondReSortsIt() throws Exception {
        BookRankListActivity rank = fromDiscover("男生人气榜", BookRankListActivity.class);
        listsBooks(rank, "[万古灵田, 青石山下, 星港夜航, 剑起云州]"); // by clicks
        Menu menu = sorts(rank);
        assertEquals("人气 收藏", menu.getItem(0).getTitle() + " " + menu.getItem(1).getTitle());
        // Runs the menu item whose id is 1, the second sort. The list then reorders and the
        // toolbar title changes to match.
        menu.performIdentifierAction(1, 0);
        listsBooks(rank, "[剑起云州, 青石山下, 星港夜航, 万古灵田]"); // by collections
        assertEquals("男生收藏榜", ToolbarHelper.findToolbar(rank.findViewById(R.id.commonToolbar)).getTitle().toString());
    }

    @Test
    public void aFailedFirstRankPageOffersARetryOfThatPage() throws Exception {
        AppCompatActivity host = launch(AppCompatActivity.class, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentDiscover()).commitNow();
        waitFor(() -> host.findViewById(R.id.v_loading).getVisibility() == View.GONE);
        tap(host, "男生人气榜");
        // The entry is tapped while the server is still up. The rank screen's first page request
        // then meets a stopped server.
        ApiServer.stop();
        try {
            BookRankListActivity rank = follow(host, BookRankListActivity.class);
            String retry = app().getString(R.string.click_refresh);
            waitFor(() -> shows(rank, retry));
            tap(rank, retry);
            // The page parameter pn must still be "1", so the retry asks for the first page again
            // rather than the second.
            assertEquals("1", rank.rankParam.paramList.get("pn"));
        } finally {
            System.setProperty("reader.api.base", ApiServer.start());
        }
    }

    @Test
    public void hotRankScreenOpensItsRankListsWithTheirSorts() throws Exception {
        BookHotRankActivity hot = launch(BookHotRankActivity.class, null);
        RecyclerView ranks = (RecyclerView) hot.findViewById(R.id.rvRank);
        // rvRank shows two rank entries. The second one opens a rank list whose sorts come in the
        // reverse order of the list reached from discover.
        waitFor(() -> ranks.getChildCount() == 2);
        ranks.getChildAt(1).performClick();
        BookRankListActivity rank = follow(hot, BookRankListActivity.class);
        listsBooks(rank, "[雨巷来信, 春山如故]");
        Menu menu = sorts(rank);
        assertEquals("收藏 人气", menu.getItem(0).getTitle() + " " + menu.getItem(1).getTitle());
    }

    @Test
    public void categoryListShowsJustTheBooksOfEachFilterInItsOrder() throws Exception {
        BookCategoryListActivity category = fromDiscover("玄幻", BookCategoryListActivity.class);
        listsBooks(category, "[万古灵田, 青石山下, 剑起云州]"); // by clicks, the order it starts with
        // Each filter tap reloads the list, so every listsBooks call waits for the reload that the
        // tap before it caused.
        tap(category, app().getString(R.string.label_30_100));
        listsBooks(category, "[剑起云州]");
        tap(category, app().getString(R.string.label_limited));
        // Limited and then free are tapped one after the other, and the list is read only after
        // the second tap.
        tap(category, app().getString(R.string.label_free));
        listsBooks(category, "[万古灵田]");
        // label_all is tapped inside tagCategory because tap uses the first match, and the same
        // text may appear in another tag group.
        tap(category.findViewById(R.id.tagCategory), app().getString(R.string.label_all));
        // rlLatest and rlNum each re-sort the full list, and each sort gives its own order.
        category.findViewById(R.id.rlLatest).performClick();
        listsBooks(category, "[剑起云州, 青石山下, 万古灵田]");
        category.findViewById(R.id.rlNum).performClick();
        listsBooks(category, "[万古灵田, 剑起云州, 青石山下]");
    }

    /** The filter tap clears the old rows before its page comes; that page failing shows the tip. */
    @Test
    @Config(qualifiers = "w320dp-h320dp")
    public void aFilterTapClearsTheOldBooksAndAFailedPageShowsTheTip() throws Exception {
        BookCategoryListActivity category = fromDiscover("玄幻", BookCategoryListActivity.class);
        RecyclerView rows = (RecyclerView) category.findViewById(R.id.rv_book_store);
        // More than one attached row means the first page is in before the server stops.
        waitFor(() -> rows.getChildCount() > 1);
        ApiServer.stop();
        try {
            // The filter tap happens with the server down, so the page it asks for fails.
            tap(category, app().getString(R.string.label_30_100));
            rows.scrollBy(0, 2000);
            waitFor(() -> category.findViewById(R.id.ll_ErrorRoot).isShown());
        } finally {
            System.setProperty("reader.api.base", ApiServer.start());
        }
    }

    /** A hot word with no text gets no tag: a tap on a tag after it searches that tag's word. */
    @Test
    public void aHotWordTagAfterAnEmptyOneSearchesItsOwnWord() throws Exception {
        SearchHistoryActivity search = launch(SearchHistoryActivity.class, null);
        // Waits for the real hot words first, so the message below replaces them instead of racing
        // their load.
        waitFor(() -> search.tagView.getChildCount() > 0);
        SearchLabel empty = new SearchLabel(), word = new SearchLabel();
        empty.label = "";
        word.label = "剑起";
        // The list is sent as message 1001 to the activity's handler with the empty label ahead of
        // 剑起, and run(0) delivers it.
        search.getHandler().obtainMessage(1001, new ArrayList<>(Arrays.asList(empty, word))).sendToTarget();
        run(0);
        tap(search.tagView, "剑起");
        SearchResultActivity result = follow(search, SearchResultActivity.class);
        // The result screen's search box must hold the tapped word, not the empty one listed
        // before it.
        assertEquals("剑起", text(result, R.id.edSearch));
    }

    @Test
    public void searchTipsShowOnceWithTheirTextAndGoOnATap() throws Exception {
        SearchHistoryActivity search = launch(SearchHistoryActivity.class, null);
        run(0);
        // On the first open, the tips are shown as a DialogFragment tagged SearchTipsDialog.
        DialogFragment tips = (DialogFragment) search.getSupportFragmentManager().findFragmentByTag("SearchTipsDialog");
        View text = tips.getDialog().findViewById(R.id.tv_collection_history_tips);
        assertTrue(text.isShown());
        assertEquals(app().getString(R.string.s_BookWashTips), ((TextView) text).getText().toString());
        // Clicking the tip's layout dismisses the dialog, and run(0) lets the dismissal complete
        // before isAdded is read.
        tips.getDialog().findViewById(R.id.rl_collection_book_tips).performClick();
        run(0);
        assertFalse(tips.isAdded());

        SearchHistoryActivity again = launch(SearchHistoryActivity.class, null);
        run(0);
        // A second launch within the same test finds no tips fragment, so the record that the tips
        // were shown outlives the first activity.
        assertNull(again.getSupportFragmentManager().findFragmentByTag("SearchTipsDialog"));
    }
}
